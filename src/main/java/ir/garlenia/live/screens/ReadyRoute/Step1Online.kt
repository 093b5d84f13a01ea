/*
 * Runs the online-check step of a route flow. A composable reads network state from a view model,
 * keeps a connectivity broadcast receiver registered while it is on screen, and starts one status
 * check when it first appears. Depending on that state, it shows a progress indicator, shows an
 * error screen with a shortcut to Wi-Fi settings, or moves the shared route state forward.
 */
package ir.garlenia.live.screens.ReadyRoute

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import ir.garlenia.live.Components.Screen.ErrorViewData
import ir.garlenia.live.Components.Screen.ErrorView
import ir.garlenia.live.Composed.MyProgress
import ir.garlenia.live.Composed.PageTitleData
import ir.garlenia.live.R
import ir.garlenia.live.application.Environment
import ir.garlenia.live.broadcasts.NetworkChangeReceiver
import ir.garlenia.live.model.single.Execute
import ir.garlenia.live.model.viewModel.NetworkStateViewModel

@Composable
fun Step1Online(context: Context) {
    val viewModel: NetworkStateViewModel = viewModel()
    val networkState by viewModel.netState.collectAsState()
    // remember keeps one receiver instance across recompositions, so onDispose unregisters the
    // same object that was registered.
    val receiver = remember { NetworkChangeReceiver(viewModel) }
    // Keyed on context: if a different context is passed, the old registration is disposed before
    // the receiver is registered again.
    DisposableEffect(context) {
        val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        context.registerReceiver(receiver, intentFilter)
        onDispose { context.unregisterReceiver(receiver) }
    }
    // The Unit key makes the check run once each time this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { viewModel.checkOnlineStatus(context) }
    Box(
        Modifier.fillMaxSize(),
        Alignment.Center
    ) {
        // Any other Execute state falls to the empty else branch and leaves the box blank.
        when (networkState) {
            is Execute.Run -> MyProgress()
            is Execute.Error -> CheckOnlineError(context)
            is Execute.Result -> {
                // A successful check moves the route flow on to Step2GarleNia, replacing this step.
                Environment.readyRouteState.value = ReadyRouteState.Step2GarleNia
            }
            else -> {}
        }
    }
}

@Composable
fun CheckOnlineError(context: Context) {
    // The action starts the system Wi-Fi settings screen through an implicit intent, using the
    // caller's context.
    val errorViewData = ErrorViewData(
        header = "یک از موارد زیر رخ داده است",
        todo = "موارد فوق را بررسی و مجددا تلاش کنید",
        action = { context.startActivity(Intent("android.settings.WIFI_SETTINGS")) },
        actionName = "تنظیمات",
        duration = 0L,
        messages = listOf("اتصال اینترنت شما امن نیست", "اتصال اینترنت ضعیف و یا قطع است", "ترافیک شبکه زیاد است"),
        pageTitleData = PageTitleData(
            title = "بررسی اتصال اینترنت",
            icon = R.drawable.keyboard,
            tooltipText = "لطفا در صورت مشاهده این صفحه موارد راهنما را بررسی کنید،",
        ),
        actionDrawableID = R.drawable.setting
    )
    ErrorView(errorViewData)
}
