/*
 * Wraps a tooltip button's click as a plain callback that launches the button's action in the
 * given scope and then dismisses the tooltip.
 */
package ir.garlenia.live.Composed

import androidx.compose.material3.TooltipState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TooltipActionClick(
    private val scope: CoroutineScope,
    private val tooltipButtonData: TooltipButtonData,
    private val tooltipState: TooltipState,
): () -> Unit {
    override fun invoke() {
        scope.launch {
            tooltipButtonData.actionOnClick.invoke()
            // Runs only after the action call returns, in the same coroutine.
            tooltipState.dismiss()
        }
    }
}
