/*
 * Draws one ticket as a collapsible card made of a clickable header row and, when expanded, a
 * detail section. The header holds an optional response badge, the title and an expand/collapse
 * icon. The showTicketDetails state picks the icon and decides whether TicketItemDetails is
 * composed at all. Apart from responses and ticket, which the header also reads, the parameters
 * are only passed through to TicketItemDetails.
 */
package ir.garlenia.live.screens.dashboard.ticket

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ir.garlenia.live.Composed.TextSecondary
import ir.garlenia.live.R
import ir.garlenia.live.model.data.Response
import ir.garlenia.live.model.data.Ticket
import ir.garlenia.live.model.data.User
import ir.garlenia.live.model.viewModel.ResponseViewModel
import ir.garlenia.live.viewmodel.TicketViewModel

@Composable
internal fun TicketItemCardContent(
    showTicketDetails: MutableState<Boolean>, responses: List<Response>, ticket: Ticket, ticketViewModel: TicketViewModel, user: User, feedback: MutableState<String>, responseViewModel: ResponseViewModel, showTicketStatus: MutableState<Boolean>, currentRating: MutableIntState
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // A click anywhere on the header flips showTicketDetails. The state is read during
        // composition, so the icon and the details block recompose after each click.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { showTicketDetails.value = !showTicketDetails.value },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(3.dp))
            // With no responses, the badge is replaced by a 10dp spacer, so the title still starts
            // with a gap after the 3dp lead.
            if (responses.isNotEmpty()) {
                Badge(
                    containerColor = MaterialTheme.colorScheme.secondary
                ) { TicketItemBadgeContent(responses) }
            } else
                Spacer(modifier = Modifier.width(10.dp))

            // A null title draws nothing, and the icon then follows the badge or spacer directly.
            // Otherwise the title takes 90% of the remaining width, leaving room for the icon.
            ticket.title?.let {
                TextSecondary(
                    text = it,
                    color = Color.White,
                    modifier = Modifier
                        .padding(start = 10.dp, top = 0.dp)
                        .fillMaxWidth(.9f),
                    15
                )
            }
            // Shows the less drawable while expanded and the more drawable while collapsed. With a
            // null contentDescription, accessibility services treat the icon as decorative.
            Icon(
                imageVector = ImageVector.vectorResource(if (showTicketDetails.value) R.drawable.less else R.drawable.more),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 10.dp)
                    .align(Alignment.CenterVertically),
                tint = Color.White,
            )
        }
        // This 10dp gap is drawn whether the card is expanded or collapsed.
        Spacer(modifier = Modifier.size(10.dp))
        if (showTicketDetails.value)
            // Only the details subtree is forced to right-to-left layout, whatever the device
            // locale is. The header keeps the surrounding layout direction.
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Rtl
            ) { TicketItemDetails(ticket, ticketViewModel, user, responses, feedback, responseViewModel, showTicketStatus, currentRating) }
    }
}
