/*
 * Resets the shared receiveVerify flag to false when invoked; takes no input.
 */
package ir.garlenia.live.screens.ReadyRoute

internal object ClearReceiveVerifyAction : () -> Unit {
    override fun invoke() {
        receiveVerify.value = false
    }
}
