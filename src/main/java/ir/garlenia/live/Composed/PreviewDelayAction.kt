package ir.garlenia.live.Composed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Preview action that launches a three-second delay in the given scope
private class PreviewDelayAction(private val scope: CoroutineScope) : () -> Unit {
    /**
     * Each call launches a new coroutine that only waits 3000 ms and does nothing afterward.
     */
    override fun invoke() {
        scope.launch { delay(3000) }
    }
}
