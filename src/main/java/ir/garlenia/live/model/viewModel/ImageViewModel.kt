/*
 * Exposes a user's images to the UI as a StateFlow of Execute states and forwards insert, update
 * and delete calls to ImageRepository on viewModelScope, so pending work is cancelled when the
 * ViewModel is cleared.
 */
package ir.garlenia.live.model.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.garlenia.live.model.data.Image
import ir.garlenia.live.model.repository.ImageRepository
import ir.garlenia.live.model.single.Execute
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class ImageViewModel @Inject constructor(
    private val repository: ImageRepository
) : ViewModel() {

    /**
     * Starts as Execute.Run, so observers see the loading state before any load begins.
     */
    private val _images = MutableStateFlow<Execute<List<Image>>>(Execute.Run)
    val images: StateFlow<Execute<List<Image>>> = _images.asStateFlow()

    fun loadImagesByUser(userId: UUID) {
        // onStart resets to Run on every load, catch turns an upstream failure into an Error with
        // a fixed message and ends this collection, and each emitted list replaces the state.
        viewModelScope.launch {
            repository.getImagesByUserId(userId)
                .onStart { _images.value = Execute.Run }
                .catch { _images.value = Execute.Error("خطا در دریافت تصاویر") }
                .collect { list -> _images.value = Execute.Result(list) }
        }
    }

    /**
     * These writes do not set the images state themselves.
     */
    fun insert(image: Image) {
        viewModelScope.launch {
            repository.insert(image)
        }
    }

    fun delete(image: Image) {
        viewModelScope.launch {
            repository.delete(image)
        }
    }

    fun update(image: Image) {
        viewModelScope.launch {
            repository.update(image)
        }
    }

    fun insertAll(images: List<Image>) {
        viewModelScope.launch {
            repository.insertAll(images)
        }
    }
}
