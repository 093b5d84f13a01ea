package ir.garlenia.live.screens.dashboard.ticket

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import ir.garlenia.live.Composed.TextHelp
import ir.garlenia.live.Composed.TextSecondary
import ir.garlenia.live.model.single.Tool
import ir.garlenia.live.useCase.LocalThemeState

/**
 * The current tab's title; while help is on, the ticket screen's icons with what each means.
 */
@Composable
internal fun TicketBottomBar(title: String, tools: List<Tool>) {
    Column {
        TextSecondary(title)
        // One help line is shown per tool, in the list's order.
        if (LocalThemeState.current.isShowHelp()) tools.forEach { TextHelp(el = Pair(it.drawableId, it.detail)) }
    }
}
