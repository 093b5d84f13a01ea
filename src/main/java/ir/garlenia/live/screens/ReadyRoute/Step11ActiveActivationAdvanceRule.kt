/*
 * Moves the shared rule index forward by one, with no upper limit.
 */
package ir.garlenia.live.screens.ReadyRoute

import androidx.compose.runtime.MutableState

class Step11ActiveActivationAdvanceRule(private val currentRule: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        currentRule.value++
    }
}
