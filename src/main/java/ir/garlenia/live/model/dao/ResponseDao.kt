/*
 * Room builds the code for these queries on the responses table, where a response links to a
 * ticket by ticket_id and to a sender by sender_id. Writes suspend and replace a row on key
 * conflict. getResponsesByTicketId is the only reactive query: a Flow ordered oldest first by date
 * that emits again after any change to responses. getAllResponses returns a one-time list, newest
 * first.
 */
package ir.garlenia.live.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ir.garlenia.live.model.data.Response
import java.util.UUID
import kotlinx.coroutines.flow.Flow

@Dao
interface ResponseDao {

    // Insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(response: Response)

    // Insert all
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(responses: List<Response>)

    @Update
    suspend fun update(response: Response)

    @Delete
    suspend fun delete(response: Response)

    // Get all responses
    @Query("SELECT * FROM responses ORDER BY date DESC")
    suspend fun getAllResponses(): List<Response>

    // Get responses flow by ticket ID
    @Query("SELECT * FROM responses WHERE ticket_id = :ticketId ORDER BY date ASC")
    fun getResponsesByTicketId(ticketId: UUID): Flow<List<Response>>

    /**
     * Returns null for an unknown id. checkIfResponseExists below answers the same question as a
     * Boolean without loading the row.
     */
    @Query("SELECT * FROM responses WHERE response_id = :id")
    suspend fun getResponseById(id: UUID): Response?

    @Query("SELECT * FROM responses WHERE sender_id = :senderId")
    suspend fun getResponsesBySenderId(senderId: UUID): List<Response>

    // Count all responses
    @Query("SELECT COUNT(*) FROM responses")
    suspend fun countResponses(): Int

    // Check if response exists
    @Query("SELECT EXISTS(SELECT 1 FROM responses WHERE response_id = :id LIMIT 1)")
    suspend fun checkIfResponseExists(id: UUID): Boolean

    // Search responses by message
    @Query("SELECT * FROM responses WHERE message LIKE '%' || :messagePart || '%' ORDER BY date ASC")
    suspend fun searchResponsesByMessage(messagePart: String): List<Response>
}
