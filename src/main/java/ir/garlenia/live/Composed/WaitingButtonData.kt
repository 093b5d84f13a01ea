/*
 * Holds immutable settings for a waiting button: its label, icon resource id, click action, and
 * optional done, retry and help-rule values.
 */
package ir.garlenia.live.Composed

import kotlin.collections.emptyList

/**
 * Only text, drawableId and action lack defaults, so every caller must supply them.
 */
data class WaitingButtonData(

    val text: String,
    val drawableId: Int,
    val validated: Boolean = true,
    val isBlink: Boolean = true,
    val helpRules: List<Pair<String, String>> = emptyList(),
    val action: () -> Unit,
    val onDone: () -> Unit = {},
    val doneState: Boolean = false,
    val onDoneToast: String = "عملیات با موفقیت انجام شد!",
    val timeout: Long = 3000,
    val retryAction: () -> Unit = {},
    val retryText: String = "تلاش مجدد",
    val redoMode: Boolean = false

)
