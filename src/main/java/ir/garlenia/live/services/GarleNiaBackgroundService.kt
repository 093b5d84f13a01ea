/*
 * Opens one Socket.IO connection when the service is created and keeps it reconnecting while the
 * service lives. connectSocket builds the socket once and maps its connect, disconnect and
 * connect_error events to Result(true) or Error in Environment.isService, storing the connected
 * socket in Environment.socket. onDestroy disconnects it and removes its listeners.
 */
package ir.garlenia.live.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import io.socket.client.IO
import io.socket.client.Socket
import ir.garlenia.live.application.Environment
import ir.garlenia.live.model.single.Execute
import java.net.URI

/**
 * Keeps one Socket.IO connection open and reports its state through Environment.isService.
 */
class GarleNiaBackgroundService : Service() {

    /**
     * Null until connectSocket first builds it; it is never reset afterwards, so later calls only
     * log and return.
     */
    private var socket: Socket? = null

    override fun onCreate() {
        super.onCreate()
        connectSocket()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every start as well as in onCreate; the check below keeps the socket made first
        // from being replaced, also while its first connect is still running.
        connectSocket()
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun connectSocket() {
        if (socket != null) {
            Log.i("SocketService", "Socket already opened")
            return
        }
        try {

            val socketUri = URI("http://live-server.example:3001")
            val options = IO.Options().apply {
                transports = arrayOf("polling", "websocket")
                path = "/base64:YOUR_SOCKET_KEY"
                timeout = 20000
                reconnection = true
                // Reconnection is effectively unbounded, waiting from 3000 ms up to 10000 ms
                // between attempts; each successful reconnect fires the connect handler again.
                reconnectionAttempts = Int.MAX_VALUE
                reconnectionDelay = 3000
                reconnectionDelayMax = 10000
                forceNew = true
            }
            socket = IO.socket(socketUri, options).also { it.connect() }
            socket?.on("connect") {
                // The handlers are registered after socket is assigned, so the non-null assertion
                // holds here.
                Environment.socket = socket!!
                Environment.isService.value = Execute.Result(true)
                Log.i("SocketService", "✅ Connected")
            }
            socket?.on("disconnect") {
                Log.w("SocketService", "❌ Disconnected")
                Environment.isService.value = Execute.Error("")
            }
            socket?.on("connect_error") {
                Log.e("SocketService", "⚠️ Connect error")
                Environment.isService.value = Execute.Error("")
            }
        } catch (e: Exception) {
            // If this is reached before socket is assigned, socket stays null and the next start
            // command tries again.
            Log.e("SocketService", "🚨 Exception: ${e.message}")
            Environment.isService.value = Execute.Error("")
        }
    }

    override fun onDestroy() {
        socket?.disconnect()
        socket?.off()
        super.onDestroy()
    }
}
