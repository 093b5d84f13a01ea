/*
 * Adapts ReadyCompose to the Navigation Compose destination content shape, an AnimatedContentScope
 * extension receiving the back stack entry, and passes along the held controller and context.
 */
package ir.garlenia.live.application

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.garlenia.live.screens.ReadyRoute.ReadyCompose

internal class LiveNavHostReadyRoute(private val navController: NavHostController, private val context: Context) {

    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        ReadyCompose(navController, context)
    }
}
