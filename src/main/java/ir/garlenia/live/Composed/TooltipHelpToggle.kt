/*
 * Flips a shared Boolean state on each call, so it can serve as a click callback.
 */
package ir.garlenia.live.Composed

import androidx.compose.runtime.MutableState

class TooltipHelpToggle(private val showHelp: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showHelp.value = !showHelp.value
    }
}
