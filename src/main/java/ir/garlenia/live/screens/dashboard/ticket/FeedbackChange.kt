package ir.garlenia.live.screens.dashboard.ticket

import androidx.compose.runtime.MutableState

/**
 * Keeps the reply text at 200 characters at most; a longer edit is dropped.
 */
internal class FeedbackChange(
    private val feedback: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Exactly 200 characters is accepted. An edit that would reach 201 or more, such as a long
        // paste, leaves the text unchanged.
        if (text.length <= 200) feedback.value = text
    }
}
