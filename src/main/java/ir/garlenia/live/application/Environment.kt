/*
 * Holds process-wide mutable state shared across screens: server constants, the socket, the
 * logged-in user and group, login inputs, and observable values for routing and service status.
 * The Compose MutableState and StateFlow fields let the UI recompose or collect whenever another
 * component assigns them.
 */
package ir.garlenia.live.application

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import io.socket.client.Socket

import ir.garlenia.live.model.data.Group
import ir.garlenia.live.model.data.User
import ir.garlenia.live.model.single.Execute
import ir.garlenia.live.model.single.Status
import ir.garlenia.live.model.single.Verify
import ir.garlenia.live.screens.ReadyRoute.ReadyRouteState

import kotlinx.coroutines.flow.MutableStateFlow

object Environment {
    const val apk_url = "https://app.example/api/vi/apk"
    const val app_name = "live"
    const val image_directorty = "image"
    const val HOST = "https://app.example/"
    /**
     * Because socket, status and group are lateinit, reading any of them before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var socket: Socket
    lateinit var status: Status
    lateinit var group: List<Group>
    val readyRouteState: MutableStateFlow<ReadyRouteState<*>> = MutableStateFlow(ReadyRouteState.Step1Online)
    var user: MutableState<User> = mutableStateOf(User())
    var isService: MutableStateFlow<Execute<Boolean>> = MutableStateFlow(Execute.Run)
    var uuid: String = ""
    var verify: MutableState<Verify> = mutableStateOf(Verify())
    var login_cell: String = ""
    var login_code: String = ""
    var userGroup: MutableState<Group> = mutableStateOf(Group())
}
