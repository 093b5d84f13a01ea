/*
 * Wraps one ticket and its responses in a card and creates the per-row UI state the card needs:
 * expansion, reply text, status alert visibility and rating. The state is remembered here, at the
 * row, so each ticket in a list keeps its own values while its row stays composed.
 */
package ir.garlenia.live.screens.dashboard.ticket

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.garlenia.live.model.data.TicketWithResponses
import ir.garlenia.live.model.data.User
import ir.garlenia.live.model.viewModel.ResponseViewModel
import ir.garlenia.live.viewmodel.TicketViewModel

/**
 * One ticket of a list as a collapsible card; its reply text, status alert and rating are kept
 * per row.
 */
@Composable
internal fun ticketListItem(
    ticketWithResponses: TicketWithResponses,
    ticketViewModel: TicketViewModel,
    responseViewModel: ResponseViewModel,
    user: User
) {
    // The row's ticket, read from the pair on each recomposition; the rating key below follows its
    // rate.
    val ticket = ticketWithResponses.ticket
    Card(modifier = Modifier.fillMaxWidth().padding(4.dp)) {
        // Arguments are positional, in TicketItemCardContent's order. The rating is keyed on
        // ticket.rate, so a new stored rate resets the local value: a local 3 becomes 5 once the
        // ticket arrives with rate 5. The reply text and alert flag have no key and last for the
        // life of the row.
        TicketItemCardContent(
            remember(ShowTicketDetailsInitializer),
            ticketWithResponses.responses,
            ticket,
            ticketViewModel,
            user,
            remember { mutableStateOf("") },
            responseViewModel,
            remember { mutableStateOf(false) },
            remember(ticket.rate) { mutableIntStateOf(ticket.rate) }
        )
    }
}
