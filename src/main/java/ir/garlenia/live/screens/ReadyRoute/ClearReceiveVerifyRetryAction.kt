/*
 * Same effect as ClearReceiveVerifyAction: sets the shared receiveVerify flag back to false.
 */
package ir.garlenia.live.screens.ReadyRoute

internal object ClearReceiveVerifyRetryAction : () -> Unit {
    override fun invoke() {
        receiveVerify.value = false
    }
}
