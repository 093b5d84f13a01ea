package ir.garlenia.live.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import ir.garlenia.live.model.viewModel.NetworkStateViewModel

/**
 * Tells the view model about each connectivity change, so the online check follows the network.
 */
class NetworkChangeReceiver(private val viewModel: NetworkStateViewModel) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val conManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // When there is no active network the info is null, which is reported as offline.
        viewModel.updateNetworkState(conManager.activeNetworkInfo?.isConnected == true)
    }
}
