/*
 * Renders a design-time preview of TooltipButton with placeholder title and body text, the logo
 * drawable, three icon-and-label Tool entries and a click action that does nothing.
 */
package ir.garlenia.live.Composed

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import ir.garlenia.live.R
import ir.garlenia.live.model.single.Tool

@Preview(showBackground = true)
@Composable
fun TooltipButtonPreview() {
    val tools: List<Tool> = listOf(
        Tool(R.drawable.calendar, "تاریخ ایجاد درخواست"),
        Tool(R.drawable.send, "ارسال پاسخ "),
        Tool(R.drawable.reply, "پاسخ دادن")
    )
    TooltipButton(
        tooltipButtonData = TooltipButtonData(
            R.drawable.logo,
            "ttiillee", "bodyy", tools, actionOnClick = {}
        )
    )
}
