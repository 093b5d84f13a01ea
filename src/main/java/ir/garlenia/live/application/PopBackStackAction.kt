/*
 * Wraps a single back-stack pop on the held controller as an invokable action.
 */
package ir.garlenia.live.application

import androidx.navigation.NavHostController

internal class PopBackStackAction(private val navController: NavHostController) {

    operator fun invoke() { navController.popBackStack() }
}
