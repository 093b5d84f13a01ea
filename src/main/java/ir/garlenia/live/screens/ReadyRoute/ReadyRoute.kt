/*
 * Shows the screen for whichever setup step the shared Environment.readyRouteState flow holds, and
 * switches screens as that state changes. When the state reaches Ready, it leaves for the
 * dashboard instead of drawing a step.
 */
package ir.garlenia.live.screens.ReadyRoute

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import ir.garlenia.live.application.Environment

@Composable
fun ReadyCompose(
    navController: NavHostController ,
    context: Context ,
) {

    // collectAsState subscribes to the flow, so each new state value recomposes this function and
    // swaps the displayed step.
    val readyRouteState = Environment.readyRouteState.collectAsState()
    when (readyRouteState.value) {
        // Step1Online is the only step that is given the Android context.
        ReadyRouteState.Step1Online -> Step1Online(context = context)

        ReadyRouteState.Step2GarleNia -> Step2GarleNia()
        ReadyRouteState.Step3Socket -> Step3Socket()
        ReadyRouteState.Step4Advertisement -> Step4Advertisement()
        ReadyRouteState.Step5Upgrade -> Step5Upgrade()
        ReadyRouteState.Step6Local -> Step6Local()
        ReadyRouteState.Step7Login -> Step7Login()
        ReadyRouteState.Step8Verification -> Step8Verification()
        ReadyRouteState.Step9Sync -> Step9Sync()
        ReadyRouteState.Step10Ban -> Step10Ban()
        ReadyRouteState.Step11Active -> Step11Active()
        // Navigates once on entering Ready, dropping the ready route from the back stack.
        ReadyRouteState.Ready -> LaunchedEffect(Unit) {
            navController.navigate("dashboard") { popUpTo("readyRoute") { inclusive = true } }
        }
        else -> {}
    }

}
