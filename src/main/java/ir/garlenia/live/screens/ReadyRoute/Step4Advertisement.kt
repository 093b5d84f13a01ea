/*
 * Moves the ready-route flow straight on to Step5Upgrade whenever this composable runs.
 */
package ir.garlenia.live.screens.ReadyRoute

import androidx.compose.runtime.Composable
import ir.garlenia.live.application.Environment

@Composable
fun Step4Advertisement() {
    Environment.readyRouteState.value = ReadyRouteState.Step5Upgrade

}
