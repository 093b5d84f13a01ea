package ir.garlenia.live.screens.dashboard.ticket

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ir.garlenia.live.model.data.Response

/**
 * The number of responses, shown in the card's badge.
 */
@Composable
internal fun TicketItemBadgeContent(responses: List<Response>) {
    // With no responses the badge shows "0".
    Text(responses.size.toString())
}
