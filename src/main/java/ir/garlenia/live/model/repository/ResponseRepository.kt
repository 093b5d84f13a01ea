/*
 * Wraps ResponseDao calls for Response records in two styles, with all DAO work moved onto
 * Dispatchers.IO. The three State methods return flows that first emit Execute.Run and then emit
 * either Execute.Result or Execute.Error with the exception message. flowOn runs those builders,
 * and the DAO calls inside them, on IO. The plain suspend methods return DAO results directly and
 * let exceptions reach the caller.
 */
package ir.garlenia.live.model.repository

import ir.garlenia.live.model.dao.ResponseDao
import ir.garlenia.live.model.data.Response
import ir.garlenia.live.model.single.Execute
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class ResponseRepository @Inject constructor(
    private val responseDao: ResponseDao
) {
    /**
     * Reads the list once when collected, so it emits Run and then one Result; later table changes
     * are not emitted.
     */
    fun getResponsesState(): Flow<Execute<List<Response>>> = flow {
        emit(Execute.Run)
        try {
            val responses = responseDao.getAllResponses()
            emit(Execute.Result(responses))
        } catch (e: Exception) {
            // An exception with a null message is reported as "Unknown error".
            emit(Execute.Error(e.message ?: "Unknown error"))
        }
    }.flowOn(Dispatchers.IO)

    fun getResponsesByTicketIdState(ticketId: UUID): Flow<Execute<List<Response>>> = flow {
        emit(Execute.Run)
        try {
            // Collecting the DAO flow emits a Result for every list it delivers, so this flow
            // stays active for as long as the DAO flow does.
            responseDao.getResponsesByTicketId(ticketId).collect { responses ->
                emit(Execute.Result(responses))
            }
        } catch (e: Exception) {
            emit(Execute.Error(e.message ?: "Unknown error"))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The Result can hold null, because the DAO returns Response? here.
     */
    fun getResponseState(responseId: UUID): Flow<Execute<Response?>> = flow {
        emit(Execute.Run)
        try {
            val response = responseDao.getResponseById(responseId)
            emit(Execute.Result(response))
        } catch (e: Exception) {
            emit(Execute.Error(e.message ?: "Unknown error"))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Unlike the State flows, this method does not catch DAO exceptions; they propagate to the
     * suspended caller.
     */
    suspend fun insertResponse(response: Response): Unit = withContext(Dispatchers.IO) {
        responseDao.insert(response)
    }

    suspend fun insertAllResponses(responses: List<Response>): Unit = withContext(Dispatchers.IO) {
        responseDao.insertAll(responses)
    }

    suspend fun updateResponse(response: Response): Unit = withContext(Dispatchers.IO) {
        responseDao.update(response)
    }

    suspend fun deleteResponse(response: Response): Unit = withContext(Dispatchers.IO) {
        responseDao.delete(response)
    }

    suspend fun getResponseById(id: UUID): Response? = withContext(Dispatchers.IO) {
        responseDao.getResponseById(id)
    }

    /**
     * withContext covers only obtaining the Flow, so collecting it runs in the collector's
     * context.
     */
    suspend fun getResponsesByTicketId(ticketId: UUID): Flow<List<Response>> = withContext(Dispatchers.IO) {
        responseDao.getResponsesByTicketId(ticketId)
    }

    suspend fun getResponsesBySenderId(senderId: UUID): List<Response> = withContext(Dispatchers.IO) {
        responseDao.getResponsesBySenderId(senderId)
    }

    suspend fun getAllResponses(): List<Response> = withContext(Dispatchers.IO) {
        responseDao.getAllResponses()
    }

    suspend fun searchResponsesByMessage(messagePart: String): List<Response> = withContext(Dispatchers.IO) {
        responseDao.searchResponsesByMessage(messagePart)
    }

    suspend fun countResponses(): Int = withContext(Dispatchers.IO) {
        responseDao.countResponses()
    }

    suspend fun checkIfResponseExists(id: UUID): Boolean = withContext(Dispatchers.IO) {
        responseDao.checkIfResponseExists(id)
    }
}
