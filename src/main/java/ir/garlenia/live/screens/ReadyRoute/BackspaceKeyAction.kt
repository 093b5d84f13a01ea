/*
 * Handles Backspace on one OTP digit field: an empty field sends focus back to the previous field,
 * and a filled field is cleared in place.
 */
package ir.garlenia.live.screens.ReadyRoute

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.text.input.TextFieldValue

internal class BackspaceKeyAction(
    private val otpDigits: SnapshotStateList<TextFieldValue>,
    private val index: Int,
    private val focusRequesters: List<FocusRequester>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Index 0 has no previous field, so an empty first field does nothing.
        if (event.key == Key.Backspace && otpDigits[index].text.isEmpty() && index > 0) {
            focusRequesters[index - 1].requestFocus()
        } else if (event.key == Key.Backspace && otpDigits[index].text.isNotEmpty()) {
            otpDigits[index] = otpDigits[index].copy(text = "")
        }

        // Returning false leaves the event unconsumed, so the text field still receives the key.
        return false
    }
}
