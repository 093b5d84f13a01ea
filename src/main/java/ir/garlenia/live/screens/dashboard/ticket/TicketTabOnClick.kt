package ir.garlenia.live.screens.dashboard.ticket

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Scrolls the pager to the tapped tab's page.
 */
internal fun TicketTabOnClick(scope: CoroutineScope, pagerState: PagerState, index: Int) {
    // animateScrollToPage suspends, so it runs in a launched coroutine and the click returns at
    // once.
    scope.launch { pagerState.animateScrollToPage(index) }
}
