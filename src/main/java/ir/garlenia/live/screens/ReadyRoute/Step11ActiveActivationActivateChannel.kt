/*
 * Packages the channel-activation call for one user and view model as a callback usable wherever
 * () -> Unit fits.
 */
package ir.garlenia.live.screens.ReadyRoute

import ir.garlenia.live.model.data.User
import ir.garlenia.live.model.viewModel.UserViewModel

class Step11ActiveActivationActivateChannel(
    private val user: User ,
    private val userViewModel: UserViewModel
) : () -> Unit {
    override fun invoke() {
        userActivateChannel(user = user ,  userViewModel = userViewModel)
    }
}
