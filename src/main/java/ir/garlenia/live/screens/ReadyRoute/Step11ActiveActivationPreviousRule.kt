/*
 * Moves the shared rule index back by one each time it is invoked.
 */
package ir.garlenia.live.screens.ReadyRoute

import androidx.compose.runtime.MutableState

class Step11ActiveActivationPreviousRule(private val currentRule: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        currentRule.value--
    }
}
