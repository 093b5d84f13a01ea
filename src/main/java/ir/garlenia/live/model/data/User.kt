package ir.garlenia.live.model.data

import androidx.room.ColumnInfo
import android.util.Log
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import ir.garlenia.live.application.Environment
import ir.garlenia.live.model.viewModel.UserViewModel
import java.net.URLEncoder
import java.util.UUID

@Entity(tableName = "users")
data class User(
    @PrimaryKey
    @ColumnInfo(name = "user_id") val id: UUID = UUID.randomUUID(),
    val fid: Int? = null,
    var cell: String? = null,
    var title: String? = null,
    val active: Int = 0,
    @ColumnInfo(name = "banned") val ban: Int = 0,
    var remember_token: String? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
    val deleted_at: String? = null
) {
    fun update(userViewModel: UserViewModel, onSuccess: () -> Unit) {
        // remember_token is sent as the auth token; the listener is keyed by id, not by token.
        // cell and title are form-encoded, so "&", "=" or a space stays inside its own value.
        Environment.socket.emit("user.update", "?cell=${URLEncoder.encode("$cell", "UTF-8")}&fid=$fid&title=${URLEncoder.encode("$title", "UTF-8")}",
            remember_token)

        // Replaces the listener an earlier update left, so each reply runs onSuccess once.
        Environment.socket.off("user.update.$id")
        Environment.socket.on("user.update.$id") { args ->
            val gson = Gson()
            val receivedUserJson = args[0].toString()
            val updatedUser = gson.fromJson(receivedUserJson, User::class.java)
            Log.e("live","user.update."+id)

            userViewModel.updateUser(updatedUser)
            onSuccess()
        }


    }// name feild of emit is token

    fun signout(onSuccess: () -> Unit){
        Environment.socket.emit("signout",remember_token)
        // The reply listener is registered after the emit, so a reply arriving before registration
        // is missed. An earlier call's listener is replaced, not added to.
        Environment.socket.off("signout.$id")
        Environment.socket.on("signout.$id"){
            onSuccess()
        }
    }

    fun signin() {
        // No reply listener is set here; the response must be handled elsewhere.
        Environment.socket.emit("user", remember_token)
        Log.e("live.user" , "Emit:user")
    }
}
