package ir.garlenia.live.screens.dashboard.ticket

import androidx.compose.runtime.MutableState
import ir.garlenia.live.model.data.Response
import ir.garlenia.live.model.data.User
import ir.garlenia.live.model.viewModel.ResponseViewModel

/**
 * Sends the reply text on the ticket of the responses and clears it once the server stored it.
 */
internal class SendClick(
    private val responses: List<Response>,
    private val responseViewModel: ResponseViewModel,
    private val user: User,
    private val feedback: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // first() throws on an empty list, so there must be at least one response. Empty text is
        // sent as is.
        responses.first().feedBack(responseViewModel, { feedback.value = "" }, feedback.value, user)
    }
}
