/*
 * Pairs a stored Ticket with the Response rows whose ticket_id matches its id, loaded together by
 * Room.
 */
package ir.garlenia.live.model.data

import androidx.room.Embedded
import androidx.room.Relation

data class TicketWithResponses(
    @Embedded val ticket: Ticket,
    @Relation(
        parentColumn = "id",
        entityColumn = "ticket_id"
    )
    val responses: List<Response>
)
