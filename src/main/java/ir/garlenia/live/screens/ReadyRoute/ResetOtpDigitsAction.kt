/*
 * Wipes every OTP digit field, sets editable to false through setEditable, then focuses the first
 * field so entry starts again.
 */
package ir.garlenia.live.screens.ReadyRoute

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

internal class ResetOtpDigitsAction(
    private val otpDigits: SnapshotStateList<TextFieldValue>,
    private val focusRequesters: List<FocusRequester>,
    private val editable: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Only the text is replaced; each entry is a copy, so the list keeps its size.
        otpDigits.indices.forEach { otpDigits[it] = otpDigits[it].copy(text = "") }
        setEditable(editable, false)
        focusRequesters.first().requestFocus()
    }
}
