/*
 * Turns the repository's ticket streams into lifecycle-scoped state for the UI. Each of the three
 * repository flows is wrapped so that it starts with Execute.Run, turns a thrown error into
 * Execute.Error carrying its message, and is shared through stateIn while it has collectors. Three
 * public lists then filter the Result payload by ticket state and archive flag, and pass Run and
 * Error through unchanged. insertTicket writes through the repository, and the view model does not
 * reload any list afterwards.
 */
package ir.garlenia.live.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.garlenia.live.model.data.Ticket
import ir.garlenia.live.model.data.TicketWithResponses
import ir.garlenia.live.model.repository.TicketRepository
import ir.garlenia.live.model.single.Execute
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class TicketViewModel @Inject constructor(
    private val ticketRepository: TicketRepository
) : ViewModel() {

    /**
     * WhileSubscribed(5_000) stops collecting the repository flow only 5 seconds after the last
     * collector leaves, so a brief gap such as a screen rotation does not restart it.
     */
    private val archive: StateFlow<Execute<List<TicketWithResponses>>> = ticketRepository.archiveFlow()
        .onStart {
            // Emitting Run on every upstream start shows loading again after a restart; once catch
            // turns an error into Error, this flow completes and sends no further updates.
            emit(Execute.Run)
        }
        .catch { error ->
            emit(Execute.Error(error.message ?: "An unexpected error occurred"))
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = Execute.Run
        )

    private val open: StateFlow<Execute<List<TicketWithResponses>>> = ticketRepository.openFlow()
        .onStart {
            emit(Execute.Run)
        }
        .catch { error ->
            emit(Execute.Error(error.message ?: "An unexpected error occurred"))
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = Execute.Run
        )

    /**
     * Unlike archive and open, this unfiltered stream is public, so callers can also see closed
     * tickets that are archived.
     */
    val close: StateFlow<Execute<List<TicketWithResponses>>> = ticketRepository.closeFlow()
        .onStart {
            emit(Execute.Run)
        }
        .catch { error ->
            emit(Execute.Error(error.message ?: "An unexpected error occurred"))
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = Execute.Run
        )

    // Derived lists filtered by ticket state and archive flag
    val openTickets: StateFlow<Execute<List<TicketWithResponses>>> = open
        .map { result ->
            when (result) {
                is Execute.Run -> Execute.Run
                is Execute.Result -> Execute.Result(result.data.filter { it.ticket.state == 0 && it.ticket.archive != 1 })
                is Execute.Error -> result
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = Execute.Run
        )

    /**
     * A ticket with state 1 and archive 0 is kept, while one with state 1 and archive 1 is dropped
     * here.
     */
    val closedTickets: StateFlow<Execute<List<TicketWithResponses>>> = close
        .map { result ->
            when (result) {
                is Execute.Run -> Execute.Run
                is Execute.Result -> Execute.Result(result.data.filter { it.ticket.state == 1 && it.ticket.archive != 1  })
                is Execute.Error -> result
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = Execute.Run
        )

    /**
     * Only the archive flag is checked, so archived tickets in any state appear here.
     */
    val archivedTickets: StateFlow<Execute<List<TicketWithResponses>>> = archive
        .map { result ->
            when (result) {
                is Execute.Run -> Execute.Run
                is Execute.Result -> Execute.Result(result.data.filter { it.ticket.archive == 1 })
                is Execute.Error -> result
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = Execute.Run
        )

    /**
     * The call returns at once with no result, and the insert is cancelled if the view model is
     * cleared first.
     */
    fun insertTicket(ticket: Ticket) {
        viewModelScope.launch {
            ticketRepository.insert(ticket)
        }
    }

}
