/*
 * Bundles an icon resource id, title, body text, tool list and click callback.
 */
package ir.garlenia.live.Composed

import ir.garlenia.live.R
import ir.garlenia.live.model.single.Tool

/**
 * Only textTitle and bodyText are required; the default callback does nothing.
 */
data class TooltipButtonData(
    val drawableId: Int = R.drawable.info,
    val textTitle: String,
    val bodyText: String,
    val tools: List<Tool> = emptyList(),
    val actionOnClick: () -> Unit = {},
)
