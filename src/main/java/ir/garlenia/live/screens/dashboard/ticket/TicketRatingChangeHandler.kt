/*
 * Acts as a callable that writes the new rating onto the ticket and then calls ticket.update with
 * the view model, an empty callback and the user.
 */
package ir.garlenia.live.screens.dashboard.ticket

import ir.garlenia.live.model.data.Ticket
import ir.garlenia.live.model.data.User
import ir.garlenia.live.viewmodel.TicketViewModel

internal class TicketRatingChangeHandler(
    private val ticket: Ticket, private val ticketViewModel: TicketViewModel, private val user: User
) : (Int) -> Unit {
    override fun invoke(newRating: Int) {
        ticket.rate = newRating
        ticket.update(ticketViewModel, {}, user)
    }
}
