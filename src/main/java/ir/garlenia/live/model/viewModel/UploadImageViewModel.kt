/*
 * Uploads an image chosen by Uri as a multipart request and exposes progress as Compose state. The
 * state goes from Idle to Loading, then ends in Success or Error. The Uri is copied to a File and
 * sent as an image part with the field name image. A plain-text name part goes with it, and the
 * token is sent as a Bearer header.
 */
package ir.garlenia.live.model.viewModel

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ir.garlenia.live.function.toFile
import ir.garlenia.live.model.single.UploadState
import ir.garlenia.live.rest.FileUploadService
import ir.garlenia.live.rest.RetrofitClient

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class UploadImageViewModel : ViewModel() {

    var uploadState: UploadState by mutableStateOf<UploadState>(UploadState.Idle)

    fun uploadFile(uri: Uri, customName: String, token: String, context: Context) {
        viewModelScope.launch {
            uploadState = UploadState.Loading
            try {
                val file = uri.toFile(context)
                val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
                // A blank customName such as " " falls back to the file's own name. The chosen
                // name is used both as the part's filename and as the separate name part.
                val finalFileName = if (customName.isNotBlank()) customName else file.name
                val body = MultipartBody.Part.createFormData("image", finalFileName, requestFile)
                val namePart = finalFileName.toRequestBody("text/plain".toMediaTypeOrNull())

                val apiService =
                    RetrofitClient.getInstance().create(FileUploadService::class.java)
                val response = apiService.uploadFile("Bearer $token", body, namePart)

                if (response.isSuccessful) {
                    uploadState = UploadState.Success(response.body())
                } else {
                    // A non-2xx response keeps only the HTTP status message and drops the error
                    // body.
                    uploadState = UploadState.Error(response.message())
                }
            } catch (e: Exception) {
                // Any exception ends in Error, including one from the Uri conversion or the
                // network call, and a null message becomes "Unknown error".
                uploadState = UploadState.Error(e.message ?: "Unknown error")
            }
        }
    }
}
