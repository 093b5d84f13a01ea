package ir.garlenia.live.screens.dashboard.ticket

import androidx.compose.runtime.Composable
import ir.garlenia.live.Composed.TooltipButton
import ir.garlenia.live.Composed.TooltipButtonData
import ir.garlenia.live.model.single.Tool

/**
 * The current tab's title with the help of the ticket screen's icons.
 */
@Composable
internal fun TiketBottomBar(title: String, tools: List<Tool>) {
    TooltipButton(TooltipButtonData(textTitle = title, bodyText = "راهنمای نمادهای تیکت پشتیبانی", tools = tools))
}
