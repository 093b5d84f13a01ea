/*
 * Draws the ticket screen's tab bar inside a row, deriving each tab's highlight from the pager's
 * current page. Clicks are passed to TicketTabOnClick, so the selection shown here only changes
 * when the pager state does.
 */
package ir.garlenia.live.screens.dashboard.ticket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.CoroutineScope

// One bottom navigation item per tab; the item of the pager's current page is highlighted.
@Composable
internal fun RowScope.TicketTabsContent(
    tabs: List<String>,
    pagerState: PagerState,
    scope: CoroutineScope,
) {
    // Tab i stands for pager page i, so the tab list must be in the same order as the pages. For
    // example, with three tabs and currentPage 1, only the second tab is selected. An empty list
    // draws nothing.
    tabs.forEachIndexed { index,tab->

        val selected = pagerState.currentPage == index


        // Labels stay visible on every item. Each label is 10sp text in the primary colour when
        // selected and the secondary colour otherwise. Under it sits a 2dp bar in primary or
        // onPrimary. Because the bar is drawn in both cases, items keep the same height when
        // selection moves. The click passes scope, pagerState and index to TicketTabOnClick.
        BottomNavigationItem(
            selected = selected,
            alwaysShowLabel = true,
            icon = { TicketTabIcon(index, tab, selected) },
            label = {
                val titleColor = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = {
                        Text(
                            text = tab,
                            fontSize = 10.sp,
                            color = titleColor,
                            textAlign = TextAlign.Center
                        )
                        if (selected)
                            HorizontalDivider(
                                modifier = Modifier
                                    .height(2.dp)
                                    .background(MaterialTheme.colorScheme.primary)
                            )
                        else
                            HorizontalDivider(
                                modifier = Modifier
                                    .height(2.dp)
                                    .background(MaterialTheme.colorScheme.onPrimary)
                            )
                    })
            },
            onClick = { TicketTabOnClick(scope, pagerState, index) }
        )
    }
}
