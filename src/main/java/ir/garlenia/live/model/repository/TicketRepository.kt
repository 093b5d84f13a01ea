package ir.garlenia.live.model.repository

import ir.garlenia.live.model.dao.TicketDao
import ir.garlenia.live.model.data.Ticket
import ir.garlenia.live.model.data.TicketWithResponses
import ir.garlenia.live.model.single.Execute
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TicketRepository @Inject constructor(
    private val ticketDao: TicketDao
) {

    fun openFlow(): Flow<Execute<List<TicketWithResponses>>> = flow {
        // Run is emitted before the DAO is queried, so collectors always see a loading state
        // first; every later DAO emission becomes a fresh Result.
        emit(Execute.Run)
        try {
            // The catch wraps collect, so an exception thrown downstream inside emit is also
            // caught here and re-emitted as Error, which breaks flow exception transparency.
            ticketDao.getOpen().collect { tickets ->
                emit(Execute.Result(tickets))
            }
        } catch (e: Exception) {
            // A null exception message falls back to a fixed text, so Error never carries null.
            emit(Execute.Error(e.message ?: "Failed to load tickets with responses"))
        }
    }

    fun closeFlow(): Flow<Execute<List<TicketWithResponses>>> = flow {
        emit(Execute.Run)
        try {
            ticketDao.getClose().collect { tickets ->
                emit(Execute.Result(tickets))
            }
        } catch (e: Exception) {
            emit(Execute.Error(e.message ?: "Failed to load tickets with responses"))
        }
    }


    fun archiveFlow(): Flow<Execute<List<TicketWithResponses>>> = flow {
        emit(Execute.Run)
        try {
            ticketDao.getArchiveFlow().collect { tickets ->
                emit(Execute.Result(tickets))
            }
        } catch (e: Exception) {
            emit(Execute.Error(e.message ?: "Failed to load tickets with responses"))
        }
    }

    suspend fun insert(ticket: Ticket): Execute<Unit> {
        return try {
            // Failures, cancellation included, come back as Error, never thrown.
            ticket.status = if (ticket.archive == 1) "archive" else if (ticket.state == 1) "close" else "open"
            ticketDao.insert(ticket)
            Execute.Result(Unit)
        } catch (e: Exception) {
            Execute.Error(e.message ?: "Failed to insert ticket")
        }
    }
}
