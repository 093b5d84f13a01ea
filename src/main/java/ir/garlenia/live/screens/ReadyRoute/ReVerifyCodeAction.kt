/*
 * Zero-argument form of the done action, for a button: unless isInvalidCode reports the
 * invalidCode state as set, it hides the keyboard and sends the input code to checkCode.
 */
package ir.garlenia.live.screens.ReadyRoute

import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController

import ir.garlenia.live.model.viewModel.UserViewModel

internal class ReVerifyCodeAction(
    private val kb: SoftwareKeyboardController?,
    private val userViewModel: UserViewModel,
    private val invalidCode: State<Boolean>,
    private val inputCode: State<String>,
) : () -> Unit {
    override fun invoke() {
        if (!isInvalidCode(invalidCode)) {
            kb?.hide()
            checkCode(inputCodeValue(inputCode), userViewModel)
        }
    }
}
