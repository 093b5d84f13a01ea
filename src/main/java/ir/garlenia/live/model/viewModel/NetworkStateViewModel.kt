/*
 * Holds network reachability as a StateFlow of Execute<Unit> that starts in Run. checkOnlineStatus
 * asks the ConnectivityManager about the active network once, while updateNetworkState takes a
 * Boolean from the caller. Both write the same flow from viewModelScope, so the most recent write
 * wins.
 */
package ir.garlenia.live.model.viewModel

import android.content.Context
import android.net.ConnectivityManager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ir.garlenia.live.model.single.Execute

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class NetworkStateViewModel : ViewModel() {

    private val _netState = MutableStateFlow<Execute<Unit>>(Execute.Run)
    val netState: StateFlow<Execute<Unit>> = _netState


    fun checkOnlineStatus(context : Context){
        viewModelScope.launch() {
            // Going back to Run before each check lets collectors see that a new check is in
            // progress.
            _netState.value = Execute.Run
            try {
                val conManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = conManager.activeNetworkInfo
                // A null active network and a network that is not connected both end in Error.
                if (networkInfo != null && networkInfo.isConnected)
                    _netState.value = Execute.Result(Unit)
                else
                    _netState.value = Execute.Error("عدم اتصال به شبکه")
            } catch (e: NullPointerException) {
                // A NullPointerException gets its own error message, apart from the one for a
                // disconnected network.
                _netState.value = Execute.Error("خطا در بررسی وضعیت شبکه")
            }
        }
    }

    fun updateNetworkState(isConnected: Boolean) {
        viewModelScope.launch() {
            _netState.value = if (isConnected) {
                Execute.Result(Unit)
            } else {
                Execute.Error("عدم اتصال به شبکه")
            }
        }
        }
}
