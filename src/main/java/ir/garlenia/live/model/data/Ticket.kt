package ir.garlenia.live.model.data

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import ir.garlenia.live.application.Environment
import ir.garlenia.live.viewmodel.TicketViewModel
import java.net.URLEncoder
import java.util.UUID

@Entity(tableName = "tickets")
data class Ticket(
    @PrimaryKey
    @NonNull
    var id: UUID,
    val user_id: UUID?,
    val resolver_id: UUID?,

    var level: Int = 0,
    var state: Int = 0,
    var title: String?,
    var department: Int = 0,
    var rate: Int = 0,
    var archive: Int = 0,

    val respondent: String?,
    var description: String?,
    val created_at: String?,
    val updated_at: String?
){
    /**
     * The list a ticket is shown in, as TicketDao's queries read it; TicketRepository sets it from
     * archive and state when the ticket is stored.
     */
    @ColumnInfo(name = "status") var status: String = "open"
    fun send(
        ticketViewModel: TicketViewModel,
        onTicketSent: () -> Unit,
        user: User
    ){
        // The payload is a query string whose title and description are form-encoded, so "&" or
        // "=" in them stays in their values; null fields are sent as the text "null".
        Environment.socket.emit("ticket",
            "level=$level&department=$department&title=${URLEncoder.encode("$title", "UTF-8")}&description=${URLEncoder.encode("$description", "UTF-8")}&state=$state&rate=$rate&archive=$archive",
            user.remember_token)

        // Replaces the listener an earlier send or update left on this event, so each reply runs
        // one callback.
        Environment.socket.off("ticket.${user.id}")
        Environment.socket.on("ticket.${user.id}"){ args ->
            val gson = Gson()
            val receivedTicketJson = args[0].toString()
            // The reply is read as a full Ticket JSON object and stored as sent by the server.
            val receivedTicket = gson.fromJson(receivedTicketJson, Ticket::class.java)

            ticketViewModel.insertTicket(receivedTicket)

            onTicketSent()
        }
    }

    fun update(ticketViewModel: TicketViewModel, onTicketSent: () -> Unit,user: User) {
        // Unlike send, this payload starts with "?" and includes id so the server can find the
        // row.
        Environment.socket.emit("ticketupdate",
            "?level=${level}&department=$department&title=${URLEncoder.encode("$title", "UTF-8")}&description=${URLEncoder.encode("$description", "UTF-8")}&id=$id&state=$state&rate=$rate&archive=$archive",
            user.remember_token)

        Environment.socket.off("ticket.${user.id}")
        Environment.socket.on("ticket.${user.id}"){ args ->
            val gson = Gson()
            val receivedTicketJson = args[0].toString()
            val receivedTicket = gson.fromJson(receivedTicketJson, Ticket::class.java)

            ticketViewModel.insertTicket(receivedTicket)

            onTicketSent()
        }
    }
}
