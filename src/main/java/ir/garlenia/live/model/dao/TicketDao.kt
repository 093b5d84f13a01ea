/*
 * Room streams tickets together with their responses, split by the exact status strings 'open',
 * 'close' and 'archive'. insert replaces a ticket whose key already exists.
 */
package ir.garlenia.live.model.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ir.garlenia.live.model.data.Ticket
import ir.garlenia.live.model.data.TicketWithResponses
import kotlinx.coroutines.flow.Flow

@Dao
interface TicketDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(ticket: Ticket)

    @Transaction
    @Query("SELECT * FROM tickets WHERE status = 'open'")
    fun getOpen(): Flow<List<TicketWithResponses>>

    @Transaction
    @Query("SELECT * FROM tickets WHERE status = 'close'")
    fun getClose(): Flow<List<TicketWithResponses>>

    @Transaction
    @Query("SELECT * FROM tickets WHERE status = 'archive'")
    fun getArchiveFlow(): Flow<List<TicketWithResponses>>
}
