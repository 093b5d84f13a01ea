/*
 * Runs on the keyboard's done action: unless isInvalidCode reports the invalidCode state as set,
 * it hides the soft keyboard and passes the current input code and view model to checkCode.
 */
package ir.garlenia.live.screens.ReadyRoute

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController

import ir.garlenia.live.model.viewModel.UserViewModel

internal class KeyboardDoneAction(
    private val kb: SoftwareKeyboardController?,
    private val userViewModel: UserViewModel,
    private val invalidCode: State<Boolean>,
    private val inputCode: State<String>,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        if (!isInvalidCode(invalidCode)) {
            kb?.hide()
            checkCode(inputCodeValue(inputCode), userViewModel)
        }
    }
}
