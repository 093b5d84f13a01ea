package ir.garlenia.live.screens.dashboard.ticket

import ir.garlenia.live.model.data.Ticket
import ir.garlenia.live.model.data.User
import ir.garlenia.live.viewmodel.TicketViewModel

/**
 * Marks the ticket archived and pushes it through the view model, as the rating handler does.
 */
internal class ArchiveClick(
    private val ticket: Ticket, private val ticketViewModel: TicketViewModel, private val user: User
) : () -> Unit {
    override fun invoke() {
        // This writes the flag on the shared ticket instance, so every holder of it sees archive
        // set to 1. The empty callback means nothing follows the update here.
        ticket.archive = 1
        ticket.update(ticketViewModel, {}, user)
    }
}
