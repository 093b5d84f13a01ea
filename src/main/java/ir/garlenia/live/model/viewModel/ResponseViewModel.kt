/*
 * Exposes response records from the repository to the UI as state flows and passes writes on to
 * the repository. Each read flow wraps its data in Execute: it emits Run first, turns a thrown
 * error into Error with its message, and is shared in viewModelScope while collected, staying
 * active for 5 seconds after the last collector leaves. The count flow is derived from the shared
 * list flow, so it does not query the repository a second time. Each write runs as a
 * fire-and-forget coroutine in viewModelScope, reports no result and is cancelled when the view
 * model is cleared.
 */
package ir.garlenia.live.model.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.garlenia.live.model.data.Response
import ir.garlenia.live.model.repository.ResponseRepository
import ir.garlenia.live.model.single.Execute
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ResponseViewModel @Inject constructor(
    private val responseRepository: ResponseRepository
) : ViewModel() {

    /**
     * Once catch emits an Error, the upstream has ended, so that Error remains the state value
     * until collection restarts.
     */
    private val allResponses: StateFlow<Execute<List<Response>>> = responseRepository.getResponsesState()
        .onStart { emit(Execute.Run) }
        .catch { error ->
            emit(Execute.Error(error.message ?: "An unexpected error occurred"))
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = Execute.Run
        )

    /**
     * Only Result is transformed: a Result holding 3 responses becomes Result(3), while Run and
     * Error pass through unchanged.
     */
    val responsesCount: StateFlow<Execute<Int>> = allResponses
        .map { response ->
            when (response) {
                is Execute.Run -> Execute.Run
                is Execute.Error -> response
                is Execute.Result -> Execute.Result(response.data.size)
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = Execute.Run
        )

    /**
     * Each call builds a new StateFlow, so calling it repeatedly starts separate collections of
     * the repository flow.
     */
    fun getResponsesByTicketId(ticketId: UUID): StateFlow<Execute<List<Response>>> {
        return responseRepository.getResponsesByTicketIdState(ticketId)
            .onStart { emit(Execute.Run) }
            .catch { error ->
                emit(Execute.Error(error.message ?: "An unexpected error occurred"))
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = Execute.Run
            )
    }

    /**
     * The data type allows null, so a Result may carry no response.
     */
    fun getResponseById(responseId: UUID): StateFlow<Execute<Response?>> {
        return responseRepository.getResponseState(responseId)
            .onStart { emit(Execute.Run) }
            .catch { error ->
                emit(Execute.Error(error.message ?: "An unexpected error occurred"))
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = Execute.Run
            )
    }

    fun insertResponse(response: Response) {
        viewModelScope.launch {
            responseRepository.insertResponse(response)
        }
    }

    fun insertAllResponses(responses: List<Response>) {
        viewModelScope.launch {
            responseRepository.insertAllResponses(responses)
        }
    }

    fun updateResponse(response: Response) {
        viewModelScope.launch {
            responseRepository.updateResponse(response)
        }
    }

    /**
     * As with the other writes, any failure surfaces only inside the launched coroutine, not to
     * the caller.
     */
    fun deleteResponse(response: Response) {
        viewModelScope.launch {
            responseRepository.deleteResponse(response)
        }
    }

}
