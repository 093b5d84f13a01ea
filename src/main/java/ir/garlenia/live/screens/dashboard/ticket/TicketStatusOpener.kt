/*
 * Acts as a callable that only sets the shared showTicketStatus flag to true and never clears it.
 */
package ir.garlenia.live.screens.dashboard.ticket

import androidx.compose.runtime.MutableState

internal class TicketStatusOpener(
    private val showTicketStatus: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showTicketStatus.value = true
    }
}
