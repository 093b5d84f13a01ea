package ir.garlenia.live.screens.dashboard.ticket

import androidx.compose.runtime.MutableState

/**
 * Closes the status alert that TicketStatusOpener opens.
 */
internal class AlertDismiss(
    private val showTicketStatus: MutableState<Boolean>
) : () -> Unit {
    /**
     * Repeated calls are harmless; they only keep the flag false.
     */
    override fun invoke() {
        showTicketStatus.value = false
    }
}
