/*
 * Exposes the OTP code delivered by SmsBroadcastReceiver as a StateFlow and keeps the SMS
 * permission as Compose state. The listener is bound in init and unbound in onCleared. A denied
 * permission and clearOtpCode both reset the code to null.
 */
package ir.garlenia.live.model.viewModel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ir.garlenia.live.broadcasts.SmsBroadcastReceiver

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SmsViewModel : ViewModel() {
    private val _otpCode = MutableStateFlow<String?>(null)
    val otpCode = _otpCode.asStateFlow()

    private val _permissionGranted = mutableStateOf(false)
    val permissionGranted get() = _permissionGranted.value

    init {
        SmsBroadcastReceiver.bindListener {
            viewModelScope.launch {
                // Emitting inside viewModelScope ties the emission to this ViewModel's lifetime.
                _otpCode.emit(it)
            }
        }
    }

    fun onPermissionResult(isGranted: Boolean) {
        _permissionGranted.value = isGranted
        if (!isGranted) _otpCode.value = null
    }

    fun clearOtpCode() {
        _otpCode.value = null
    }

    override fun onCleared() {
        super.onCleared()
        SmsBroadcastReceiver.unbindListener()
    }
}
