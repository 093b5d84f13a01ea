package ir.garlenia.live.model.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.ColumnInfo
import com.google.gson.Gson

import ir.garlenia.live.application.Environment
import ir.garlenia.live.model.viewModel.ResponseViewModel

import java.net.URLEncoder
import java.util.UUID

@Entity(tableName = "responses")
data class Response(
    @PrimaryKey @ColumnInfo(name = "response_id") var id: UUID,
    val ticket_id: UUID,
    val sender_id: UUID,
    val message: String,
    val replyer: String,
    val sender: String?,
    @ColumnInfo(name = "date") val created_at: String?,
    val updated_at: String?

) {

    fun feedBack(
        responseViewModel: ResponseViewModel,
        onTicketSent: () -> Unit,
        message: String,
        user: User
    ) {
        // The message is form-encoded, so a message containing & or = stays one value.
        Environment.socket.emit(
            "ticketResponse",
            "?id=" + this.ticket_id + "&feedBack=" + URLEncoder.encode(message, "UTF-8"),
            user.remember_token,
        )
        // The server answers on a per-ticket channel with the stored response as JSON; an earlier
        // reply's listener is replaced, not added to.
        Environment.socket.off("response." + this.ticket_id)
        Environment.socket.on("response." + this.ticket_id) { args ->
            val gson = Gson()
            // Only the first argument is read; an empty args array throws here.
            val receivedResponseJson = args[0].toString()
            val receivedResponse = gson.fromJson(receivedResponseJson, Response::class.java)
            responseViewModel.insertResponse(receivedResponse)
            onTicketSent()

        }


    }
}
