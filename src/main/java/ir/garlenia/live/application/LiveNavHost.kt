/*
 * Maps the app's route names to screens under one NavHost, starting at "readyRoute". The startup
 * and dashboard destinations are objects built once per controller and invoked on each back stack
 * entry; the other routes call their screens directly.
 */
package ir.garlenia.live.application

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import ir.garlenia.live.screens.dashboard.search.Search
import ir.garlenia.live.screens.dashboard.settings.Account
import ir.garlenia.live.screens.dashboard.settings.Session
import ir.garlenia.live.screens.dashboard.ticket.TicketScreen

@Composable
fun LiveNavHost(navController: NavHostController, context: Context) {
    // Keyed on navController, so the same route objects survive recomposition and are rebuilt only
    // for a new controller.
    val readyRoute = remember(navController) { LiveNavHostReadyRoute(navController, context) }
    val dashboard = remember(navController) { LiveNavHostDashboard(navController, context) }
    // These route strings must match those passed to navigate, such as the dashboard menu's;
    // navigating to an unregistered route throws.
    NavHost(navController = navController, startDestination = "readyRoute") {
        composable("readyRoute") { with(readyRoute) { invoke(it) } }
        composable("dashboard") { with(dashboard) { invoke(it) } }
        // The dashboard menu opens these; "profile" is also the top row's avatar.
        composable("search") { Search(navController, context) }
        composable("profile") { Account() }
        composable("session") { Session() }
        composable("ticket") { TicketScreen(navController, context) }
    }
}
