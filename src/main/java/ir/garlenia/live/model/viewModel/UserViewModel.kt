/*
 * Holds the signed-in user for screens: a LiveData taken from the repository, and a StateFlow of
 * load status filled by one long-running collection. loadUser starts that collection at most once
 * per view model, and writes are launched in viewModelScope.
 */
package ir.garlenia.live.model.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.garlenia.live.model.data.User
import ir.garlenia.live.model.repository.UserRepository
import ir.garlenia.live.model.single.Execute
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

@HiltViewModel
class UserViewModel @Inject constructor(
    private val repository: UserRepository
) : ViewModel() {

    val user: LiveData<User?> = repository.getUser()

    /**
     * Starts as Run, so screens see loading until loadUser's collector emits.
     */
    private val _userState = MutableStateFlow<Execute<User?>>(Execute.Run)
    val userState: StateFlow<Execute<User?>> = _userState.asStateFlow()

    /**
     * Screens call this while the state is Run, so a collector already running is kept.
     */
    private var loading: Job? = null
    fun loadUser() {
        // The job is never reset to null, so once a collection has started, even one that has
        // ended or failed, later calls do nothing.
        if (loading != null) return
        loading = viewModelScope.launch {
            // An exception from the flow sets an Error with a fixed message and ends the
            // collection.
            repository.getUserState()
                .catch { _userState.value = Execute.Error("خطا در دریافت اطلاعات کاربر") }
                .collect { _userState.value = it }
        }
    }

    fun insert(user: User) {
        viewModelScope.launch { repository.insert(user) }
    }

    /**
     * Calls the same repository insert as insert(); both writes run in viewModelScope and are
     * cancelled if the view model is cleared first.
     */
    fun updateUser(user: User) {
        viewModelScope.launch { repository.insert(user) }
    }
}
