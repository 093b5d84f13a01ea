/*
 * Same reset as ResetOtpDigitsAction, but it also sets the shared onErrorCode flag to false before
 * focusing the first field.
 */
package ir.garlenia.live.screens.ReadyRoute

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

internal class ResetOtpDigitsWithErrorAction(
    private val otpDigits: SnapshotStateList<TextFieldValue>,
    private val focusRequesters: List<FocusRequester>,
    private val editable: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Each entry keeps its place and only its text becomes empty, so the list keeps its size.
        otpDigits.indices.forEach { otpDigits[it] = otpDigits[it].copy(text = "") }
        setEditable(editable, false)
        onErrorCode.value = false
        focusRequesters.first().requestFocus()
    }
}
