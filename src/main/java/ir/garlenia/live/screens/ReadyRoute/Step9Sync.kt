/*
 * Runs the sync step of the startup flow. It requests the user's data over the socket once, and
 * shows progress or a retry screen until the reply arrives. It then stores the user, starts the
 * image service and advances Environment.readyRouteState to the ban check.
 */
package ir.garlenia.live.screens.ReadyRoute

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import ir.garlenia.live.Composed.MyProgress
import ir.garlenia.live.application.Environment
import ir.garlenia.live.model.single.Execute
import ir.garlenia.live.model.viewModel.SocketViewModel
import ir.garlenia.live.model.viewModel.UserViewModel
import ir.garlenia.live.services.ImageSynchronizerWorkerService

/**
 * Asks the server for the user's data; the reply's images are stored by the view model, the user
 * here, then the image download starts and the ban check follows.
 */
@Composable
fun Step9Sync() {
    val context = LocalContext.current
    val socketViewModel = hiltViewModel<SocketViewModel>()
    val userViewModel = hiltViewModel<UserViewModel>()
    val syncUser by socketViewModel.syncUser.collectAsState()
    val state by socketViewModel.statusState.collectAsState()
    // Keyed on Unit, so the request is sent once per entry into this step; only the error screen's
    // retry sends it again.
    LaunchedEffect(Unit) { socketViewModel.requestSync(Environment.user.value) }
    // Before a result, a socket error in statusState shows the retry screen, and any other state
    // shows a progress indicator.
    when (val sync = syncUser) {
        is Execute.Result -> LaunchedEffect(sync) {
            userViewModel.updateUser(sync.data)
            Environment.user.value = sync.data
            // The image sync service receives the reply's remember_token as its "token" extra.
            context.startService(Intent(context, ImageSynchronizerWorkerService::class.java).putExtra("token", sync.data.remember_token))
            // Set last, after the user is stored and the service started, so the next step finds
            // the new user in Environment.
            Environment.readyRouteState.value = ReadyRouteState.Step10Ban
        }
        else -> if (state is Execute.Error) CheckSocketError { socketViewModel.requestSync(Environment.user.value) } else MyProgress()
    }
}
