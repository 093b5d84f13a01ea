/*
 * Keyboard action that moves focus to the next OTP field.
 */
package ir.garlenia.live.screens.ReadyRoute

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

internal class MoveFocusAction(
    private val index: Int,
    private val focusRequesters: List<FocusRequester>,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // Index 5 is the sixth and last field, so nothing further gets focus.
        if (index < 5) {
            focusRequesters[index + 1].requestFocus()
        }
    }
}
