package ir.garlenia.live.model.viewModel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import io.socket.emitter.Emitter


import ir.garlenia.live.application.Environment
import ir.garlenia.live.model.data.Image
import ir.garlenia.live.model.data.User
import ir.garlenia.live.model.repository.ImageRepository
import ir.garlenia.live.model.single.ApiResponse
import ir.garlenia.live.model.single.Execute
import ir.garlenia.live.model.single.Status
import ir.garlenia.live.model.single.TokenInfo
import ir.garlenia.live.screens.ReadyRoute.onReceiveFlag

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

@HiltViewModel
class SocketViewModel @Inject constructor(
    private val imageRepository: ImageRepository
): ViewModel() {

    /**
     * Starts as Run, and every request resets it to Run. Send and parse failures of status and
     * sync are reported here; session and revoke report theirs on their own flows.
     */
    private val _statusState = MutableStateFlow<Execute<Status>>(Execute.Run)
    val statusState = _statusState.asStateFlow()

    private val _syncUser = MutableStateFlow<Execute<User>>(Execute.Run)
    val syncUser = _syncUser.asStateFlow()

    private val _token_info = MutableStateFlow<Execute<List<TokenInfo>>>(Execute.Run)
    val tokenInfo = _token_info.asStateFlow()

    private val _revokeState = MutableStateFlow<Execute<ApiResponse>>(Execute.Run)
    val revokeState = _revokeState.asStateFlow()

    /** True while a revoke waits for its reply. */
    private val _enablePopUp = mutableStateOf(false)
    val enablePopUp: State<Boolean> = _enablePopUp

    /** The listeners this view model has on the socket, one per event; a new request replaces its own. */
    private val listeners = mutableMapOf<String, Emitter.Listener>()

    private fun listen(event: String, listener: Emitter.Listener) {
        listeners.put(event, listener)?.let { Environment.socket.off(event, it) }
        Environment.socket.on(event, listener)
    }

    override fun onCleared() {
        listeners.forEach { (event, listener) -> Environment.socket.off(event, listener) }
        super.onCleared()
    }

    fun requestVerifySupport(user:User){
        Environment.socket.emit("supportVerifyRequest",user.cell)
    }
    fun requestStatus(){
        // The listener is registered before the emit so that a quick reply is not missed.
        listenForStatus()
        _statusState.value = Execute.Run
        try {
            Environment.socket.emit("status")
        }catch (_:Exception){
            _statusState.value = Execute.Error("خطا در ارسال درخواست وضعیت")
        }
    }
    fun requestSync(user: User){
        listenForSync(user)
        _statusState.value = Execute.Run
        try {
            Environment.socket.emit("sync",user.remember_token)
        }catch (_:Exception){
            _statusState.value = Execute.Error("خطا در ارسال درخواست وضعیت")
        }
    }
    fun requestTokenInfo(user: User){
        listenForTokenInfo(user)
        _token_info.value = Execute.Run
        try {
            Environment.socket.emit("session",user.remember_token)
        }catch (_:Exception){
            _token_info.value = Execute.Error("خطا در ارسال درخواست وضعیت")
        }
    }
    fun requestRevokeToken(user: User, id: String){
        listenRevokeToken(id)
        _revokeState.value = Execute.Run
        _enablePopUp.value = true
        try {
            Environment.socket.emit("revoke", user.remember_token,id)
        }catch (_:Exception){
            _revokeState.value = Execute.Error("خطا در ارسال درخواست وضعیت")
            _enablePopUp.value = false
        }
    }


    private fun listenRevokeToken(id: String) {
        // The event name includes the id, so each revoke reply reaches only the listener
        // registered for that id.
        listen("revoke.${id}") { args ->
            try {
                val revokeData = args[0].toString()
                val gson = Gson()
                val revokeResponse: ApiResponse = gson.fromJson(revokeData, ApiResponse::class.java)
                // Update UI with revoke response: a revoked session leaves the list, a refusal
                // is an Error carrying the server's message
                viewModelScope.launch {
                    _enablePopUp.value = false
                    if (revokeResponse.status) {
                        _revokeState.value = Execute.Result(revokeResponse)
                        (_token_info.value as? Execute.Result)?.let { list -> _token_info.value = Execute.Result(list.data.filter { it.id != id }) }
                    } else {
                        _revokeState.value = Execute.Error(revokeResponse.errors.values.firstOrNull() ?: revokeResponse.message)
                    }
                }
            } catch (e: Exception) {
                viewModelScope.launch {
                    _enablePopUp.value = false
                    _revokeState.value = Execute.Error("خطا در پردازش پاسخ وضعیت")
                }
            }
        }
    }

    private fun listenForTokenInfo(user: User) {
        // Replies are keyed by the user's cell number, while the request itself sends the remember
        // token.
        listen("session.${user.cell}") { args ->
            try {
                // The cast throws if the payload is not a JSON array, and the catch reports that
                // on tokenInfo.
                val information = args[0] as JSONArray
                val jsonStr = information.toString()
                val gson = Gson()
                val listType = object : TypeToken<List<TokenInfo>>() {}.type
                val tokenInfoList: List<TokenInfo> = gson.fromJson(jsonStr, listType)
                // Update UI with token information
                viewModelScope.launch {
                    _token_info.value = Execute.Result(tokenInfoList)
                }
            } catch (e: Exception) {
                viewModelScope.launch {
                    _token_info.value = Execute.Error("خطا در پردازش پاسخ وضعیت")
                }
            }
        }
    }


    private fun listenForStatus(){
    // When the data is received from the server
        listen("status") { args ->
            try {
                // The status arrives wrapped in an array, and only its first element is read.
                val statusArray = args[0] as JSONArray
                val jsonStatus = statusArray.get(0).toString()
                val gson = Gson()
                val status: Status = gson.fromJson(jsonStatus, Status::class.java)
                // Update UI with received status
                viewModelScope.launch {
                    _statusState.value = Execute.Result(status)
                }

            } catch (e: Exception) {
                viewModelScope.launch {
                    _statusState.value = Execute.Error("خطا در پردازش پاسخ وضعیت")
                }
            }
        }

        // Listen for connection errors
        listen("connect_error") {
            // Replaces this view model's earlier handler, so one connection error is reported once
            // on statusState.
            viewModelScope.launch {
                _statusState.value = Execute.Error("خطا در اتصال به سوکت")
            }

        }
    }

    private fun listenForSync(user: User) {
        // Sync replies are keyed by cell number, while the request sends the remember token.
        listen("sync.${user.cell}") { args ->
            try {
                // Parse the received JSONObject
                val data = args[0] as JSONObject
                val jsonPart = data.toString()
                val gson = Gson()
                val newUser: User = gson.fromJson(jsonPart, User::class.java)

                // Signal that the sync data has arrived
                onReceiveFlag.value = true



                // carry the current token over to the new user object
                newUser.apply {
                    // This keeps the token the request was made with, because later sync, session
                    // and revoke calls send it.
                    remember_token = user.remember_token
                }

                // The images array is read by parsing the same JSON string a second time.
                val jsonObject = JsonParser.parseString(jsonPart).asJsonObject
                val imagesJsonArray = jsonObject.getAsJsonArray("images")
                // Convert images JSONArray to List<Image>
                val imageListType = object : TypeToken<List<Image>>() {}.type
                val imageList: List<Image> = gson.fromJson(imagesJsonArray, imageListType)
                // The images are stored before the user result is published, so syncUser observers
                // see the new user only after insertAll returns.
                viewModelScope.launch {
                    // Store the received images
                    imageRepository.insertAll(imageList)
                    _syncUser.value = Execute.Result(newUser)
                }

            } catch (e: Exception) {
                viewModelScope.launch {
                    _statusState.value = Execute.Error("خطا در پردازش پاسخ وضعیت")
                }
            }
        }

        // Listen for connection errors
        listen("connect_error") {
            viewModelScope.launch {
                _statusState.value = Execute.Error("خطا در اتصال به سوکت")
            }

        }
    }
}
