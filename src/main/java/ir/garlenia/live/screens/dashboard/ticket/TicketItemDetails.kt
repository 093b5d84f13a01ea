/*
 * Lays out a ticket card's expanded part by handing the card's whole state to
 * TicketItemColumnContent inside a Column.
 */
package ir.garlenia.live.screens.dashboard.ticket

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import ir.garlenia.live.model.data.Response
import ir.garlenia.live.model.data.Ticket
import ir.garlenia.live.model.data.User
import ir.garlenia.live.model.viewModel.ResponseViewModel
import ir.garlenia.live.viewmodel.TicketViewModel

/**
 * The expanded part of a ticket card, laid out in its own column.
 */
@Composable
internal fun TicketItemDetails(
    ticket: Ticket, ticketViewModel: TicketViewModel, user: User, responses: List<Response>, feedback: MutableState<String>, responseViewModel: ResponseViewModel, showTicketStatus: MutableState<Boolean>, currentRating: MutableIntState
) {
    Column {
        // The content object is built with this ColumnScope and invoked at once. The MutableState
        // arguments are passed by reference, so writes made inside reach the states that
        // ticketListItem remembered.
        TicketItemColumnContent(this, ticket, ticketViewModel, user, responses, feedback, responseViewModel, showTicketStatus, currentRating)()
    }
}
