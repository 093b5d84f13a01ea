/*
 * A zero-argument callback that does nothing, for slots that need some action.
 */
package ir.garlenia.live.screens.ReadyRoute

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
