/*
 * A shared callback that does nothing, for slots requiring () -> Unit.
 */
package ir.garlenia.live.screens.ReadyRoute

object Step11ActiveActivationNoOp : () -> Unit {
    override fun invoke() {
    }
}
