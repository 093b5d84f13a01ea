/*
 * Handles each edit of one OTP digit field, either spreading a multi-character paste over this and
 * later fields or storing one digit and moving focus forward, then updating editable from the
 * combined input code.
 */
package ir.garlenia.live.screens.ReadyRoute

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue

internal class OtpValueChangeAction(
    private val otpDigits: SnapshotStateList<TextFieldValue>,
    private val index: Int,
    private val focusRequesters: List<FocusRequester>,
    private val kb: SoftwareKeyboardController?,
    private val inputCode: State<String>,
    private val editable: MutableState<Boolean>,
) : (TextFieldValue) -> Unit {
    override fun invoke(newValue: TextFieldValue) {
        var newText =
            newValue.text
        val fullPaste = newText.length > 1
        if (fullPaste) {
            // Spread pasted digits over this and the following fields
            newText = newText.take(6 - index)
            newText.forEachIndexed { i, c ->
                if ((index + i) < 6 && c.isDigit()) {
                    otpDigits[index + i] = otpDigits[index + i].copy(text = c.toString())
                }
            }
            // With index 2 and four characters, 2 + 4 = 6 is past the end, so the last field takes
            // focus and the keyboard hides.
            if (index + newText.length < 6) {
                focusRequesters[index + newText.length].requestFocus()
            } else {
                focusRequesters.last().requestFocus()
                kb?.hide()
            }
            // Returns before setEditable, so a paste does not update editable.
            return
        } else if (newText.length <= 1 && newText.all { it.isDigit() }) {
            otpDigits[index] = otpDigits[index].copy(text = newText)
            if (newText.isNotEmpty() && index < 5) {
                focusRequesters[index + 1].requestFocus()
            } else if (newText.isNotEmpty() && index == 5) {
                kb?.hide()
            }
        }
        setEditable(editable, inputCodeValue(inputCode).isNotEmpty())
    }
}
