/*
 * Drives the socket-status step through a Hilt-provided SocketViewModel whose statusState selects
 * what is shown. On Run, requestStatus is called once; on Error, a retry screen calls
 * requestStatus again. On Result, the received Status is stored in Environment.status and
 * readyRouteState advances to Step4Advertisement. Because Environment.status is written before the
 * step changes, the next step can read it as soon as it appears.
 */
package ir.garlenia.live.screens.ReadyRoute

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel

import ir.garlenia.live.Components.Screen.ErrorView
import ir.garlenia.live.Components.Screen.ErrorViewData
import ir.garlenia.live.Composed.MyProgress
import ir.garlenia.live.Composed.PageTitleData
import ir.garlenia.live.R
import ir.garlenia.live.application.Environment
import ir.garlenia.live.model.single.Execute
import ir.garlenia.live.model.single.Status
import ir.garlenia.live.model.viewModel.SocketViewModel

@Composable
fun Step3Socket() {
    // hiltViewModel returns the same instance to this owner on every recomposition, so statusState
    // and any request in flight survive redraws.
    val viewModel = hiltViewModel<SocketViewModel>()
    val state = viewModel.statusState.collectAsState()
    when(state.value){
        is Execute.Error -> {
            MyProgress()
            // Retry calls requestStatus straight from the error screen's action, so it does not
            // wait for the state to return to Run.
            CheckSocketError {
                viewModel.requestStatus()
            }
        }
        is Execute.Run -> {
            // Requested once on entering Run, not again on each recomposition.
            LaunchedEffect(Unit) { viewModel.requestStatus() }
        }
        is Execute.Result -> {
            // The branch matched Result without a type argument, so the cast supplies Status
            // before data is read.
            Environment.status = (state.value as Execute.Result<Status>).data
            Environment.readyRouteState.value = ReadyRouteState.Step4Advertisement
        }
        else -> Unit
    }
}

@Composable
fun CheckSocketError(action: () -> Unit) {
    val messages = listOf(
        "سرور در دسترس نیست",
        "اتصال اینترنت ضعیف است",
        "ترافیک سرور زیاد است",
        "خطا در برقراری ارتباط",
        "مشکل ناشناخته، بعداً تلاش کنید"
    )
    val actionIcon = R.drawable.action
    val actionTitle = "تلاش مجدد"
    val pageTitleData = PageTitleData(
        title = "بررسی سرویس دهنده",
        icon = R.drawable.keyboard,
        tooltipTitle = "helpActionText",
        tooltipText = "لطفا در صورت مشاهده این صفحه موارد راهنما را بررسی کنید،",
    )
    ErrorView(
        data = ErrorViewData(
            "یک از موارد زیر رخ داده است",
            "موارد فوق را بررسی و مجددا تلاش کنید",
            action,
            actionName = actionTitle,
            duration = 10,
            messages = messages,
            pageTitleData = pageTitleData,
            actionDrawableID = actionIcon
        )
    )
}
