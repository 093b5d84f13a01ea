package ir.garlenia.live.Composed

import ir.garlenia.live.R
import ir.garlenia.live.model.single.Tool

/**
 * Only title is required; every other field has a default, and tools defaults to an empty list.
 */
data class PageTitleData(
        val title: String,
        val title2: String = "",
        val drawableId: Int = R.drawable.keyboard,
        val toolTipOnclick: () -> Unit = {},
        val helpActionText :String = "تایید",
        val helpBodyText :String = "",
        val tools:List<Tool> = listOf<Tool>()
)
