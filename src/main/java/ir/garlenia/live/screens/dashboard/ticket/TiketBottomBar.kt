package ir.garlenia.live.screens.dashboard.ticket

import androidx.compose.runtime.Composable
import ir.garlenia.live.Composed.PageTitle
import ir.garlenia.live.Composed.PageTitleData
import ir.garlenia.live.R
import ir.garlenia.live.model.single.Tool

/**
 * The current tab's title; the icon opens the meaning of the ticket screen's icons.
 */
@Composable
internal fun TiketBottomBar(title: String, tools: List<Tool>) {
    PageTitle(
        PageTitleData(
            icon = R.drawable.mail,
            title = "پشتیبانی",
            title2 = title,
            tooltipTitle = "تیکت پشتیبانی",
            tooltipText = tools.joinToString("\n") { it.detail }
        )
    )
}
