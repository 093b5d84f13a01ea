/*
 * Drives the service-check step of the ready route from the shared Environment.isService flow.
 * While the flow reports Run, a progress indicator shows and the service is started; an Error
 * shows the service error screen. A Result moves Environment.readyRouteState on to Step3Socket.
 * The screen changes step only by writing that shared state, so whatever renders readyRouteState
 * decides what appears next.
 */
package ir.garlenia.live.screens.ReadyRoute

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext

import ir.garlenia.live.Components.Screen.ErrorView
import ir.garlenia.live.Components.Screen.ErrorViewData
import ir.garlenia.live.Composed.MyProgress
import ir.garlenia.live.Composed.PageTitleData
import ir.garlenia.live.R
import ir.garlenia.live.application.Environment
import ir.garlenia.live.function.startGarlenia
import ir.garlenia.live.model.single.Execute

@Composable
fun Step2GarleNia() {
    val context = LocalContext.current

    // collectAsState recomposes this screen on each new value, so the when below is evaluated
    // again whenever the flow changes.
    val socketState = Environment.isService.collectAsState()
    when(socketState.value){
        is Execute.Error -> {
            CheckServiceError {  }
        }
        is Execute.Run -> {
            MyProgress()
            // Started once on entering Run, not again on each recomposition.
            LaunchedEffect(Unit) { startGarlenia(context) }
        }
        is Execute.Result<*> -> {
            // The assignment runs during composition, and the new step appears once the observer
            // of readyRouteState recomposes.
            Environment.readyRouteState.value = ReadyRouteState.Step3Socket
        }
        else -> {}
    }
}

@Composable
fun CheckServiceError(action: () -> Unit) {
    val messages = listOf(
        "سرویس در دسترس نیست",
        "اتصال اینترنت برقرار نیست"
    )
    val pageTitleIcon = R.drawable.action
    val pageTitleData = PageTitleData(
        pageTitleIcon,
        "بررسی سرویس",
        tooltipText = "لطفا در صورت مشاهده این صفحه موارد راهنما را بررسی کنید،",
    )
    ErrorView(
        data = ErrorViewData(
            "یک از موارد زیر رخ داده است",
            "موارد فوق را بررسی و مجددا تلاش کنید",
            action,
            messages = messages,
            pageTitleData = pageTitleData
        )
    )
}
