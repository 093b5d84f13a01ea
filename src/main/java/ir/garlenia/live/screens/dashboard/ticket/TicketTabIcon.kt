package ir.garlenia.live.screens.dashboard.ticket

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ir.garlenia.live.R

/**
 * The tabs' icons in page order: archive, in progress, done, new; the selected tab's is primary.
 * The label beside it names the tab, so the icon has no description of its own.
 */
@Composable
internal fun TicketTabIcon(index: Int, tab: String, selected: Boolean) {
    // index must be 0 to 3, in the pager's page order; any other index throws, and reordering the
    // pages means reordering this list.
    Icon(
        painter = painterResource(listOf(R.drawable.archive, R.drawable.mail, R.drawable.mail_done, R.drawable.add)[index]),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary
    )
}
