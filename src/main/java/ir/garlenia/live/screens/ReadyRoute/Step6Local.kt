/*
 * Picks the next ready-route step from the user the view model loads. While the state is Run, it
 * asks for a load. A null user or an error then goes to Step7Login, and a found user is stored in
 * Environment before moving to Step9Sync.
 */
package ir.garlenia.live.screens.ReadyRoute

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import ir.garlenia.live.application.Environment
import ir.garlenia.live.model.data.User
import ir.garlenia.live.model.single.Execute
import ir.garlenia.live.model.viewModel.UserViewModel

@Composable
fun Step6Local() {
    val userViewModel: UserViewModel = hiltViewModel()
    val userState: Execute<User?> = userViewModel.userState.collectAsState().value

    when (userState) {
        Execute.Run -> {
            // This is called directly in composition, so each recomposition while the state is
            // still Run calls loadUser again.
            userViewModel.loadUser()
            Log.e("user", "Run")
        }

        is Execute.Result -> {
            val currentUser = userState.data
            if (currentUser == null)
                Environment.readyRouteState.value = ReadyRouteState.Step7Login

            else {
                Environment.readyRouteState.value = ReadyRouteState.Step9Sync
                Environment.user.value = currentUser
            }
        }

        is Execute.Error -> {
            Log.e("user", "Error")
            Environment.readyRouteState.value = ReadyRouteState.Step7Login
        }
    }

}
