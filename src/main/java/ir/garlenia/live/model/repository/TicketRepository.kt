/*
 * Wraps TicketDao reads and writes in Execute values, so callers receive Run, Result or Error
 * states instead of exceptions. Each flow emits Run first, then one Result for each list its DAO
 * flow emits, and one final Error if that DAO flow fails.
 */
package ir.garlenia.live.model.repository

import ir.garlenia.live.model.dao.TicketDao
import ir.garlenia.live.model.data.Ticket
import ir.garlenia.live.model.data.TicketWithResponses
import ir.garlenia.live.model.single.Execute
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class TicketRepository @Inject constructor(
    private val ticketDao: TicketDao
) {

    /**
     * The explicit type argument on map widens each Result to Execute, which lets catch emit an
     * Error into the same flow.
     */
    fun openFlow(): Flow<Execute<List<TicketWithResponses>>> = flow {
        emit(Execute.Run)
        // catch sees only the DAO's failures; an exception thrown downstream by a collector passes
        // through unchanged.
        emitAll(ticketDao.getOpen().map<_, Execute<List<TicketWithResponses>>> { tickets ->
            Execute.Result(tickets)
        }.catch { e ->
            emit(Execute.Error(e.message ?: "Failed to load tickets with responses"))
        })
    }

    /**
     * Same as openFlow except for the DAO query it reads from.
     */
    fun closeFlow(): Flow<Execute<List<TicketWithResponses>>> = flow {
        emit(Execute.Run)
        emitAll(ticketDao.getClose().map<_, Execute<List<TicketWithResponses>>> { tickets ->
            Execute.Result(tickets)
        }.catch { e ->
            emit(Execute.Error(e.message ?: "Failed to load tickets with responses"))
        })
    }


    fun archiveFlow(): Flow<Execute<List<TicketWithResponses>>> = flow {
        emit(Execute.Run)
        emitAll(ticketDao.getArchiveFlow().map<_, Execute<List<TicketWithResponses>>> { tickets ->
            Execute.Result(tickets)
        }.catch { e ->
            emit(Execute.Error(e.message ?: "Failed to load tickets with responses"))
        })
    }

    suspend fun insert(ticket: Ticket): Execute<Unit> {
        return try {
            // Failures come back as Error, never thrown; cancellation still stops the caller.
            ticket.status = if (ticket.archive == 1) "archive" else if (ticket.state == 1) "close" else "open"
            ticketDao.insert(ticket)
            Execute.Result(Unit)
        } catch (e: CancellationException) {
            // This rethrow must come before the generic catch, because CancellationException is an
            // Exception and would otherwise be turned into an Error.
            throw e
        } catch (e: Exception) {
            Execute.Error(e.message ?: "Failed to insert ticket")
        }
    }
}
