package ir.garlenia.live

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL

/**
 * Test access to the stand-in servers (stubs/server/server.js): starts them once per JVM unless they
 * already listen, and wraps their control endpoints. Needs -Djdk.net.hosts.file=stubs/hosts.
 */
object StandIn {
    /**
     * This name resolves only through the hosts file given by -Djdk.net.hosts.file.
     */
    private const val HOST = "live-server.example"

    init {
        if (!listening()) {
            if (!File("stubs/server/node_modules").exists()) {
                ProcessBuilder("npm", "ci", "--prefix", "stubs/server").redirectErrorStream(true).redirectOutput(File("target/npm.log")).start().waitFor()
            }
            val server = ProcessBuilder("node", "stubs/server/server.js").redirectErrorStream(true)
                .redirectOutput(File("target/stand-in.log").apply { parentFile.mkdirs() }).start()
            // A server started here dies with the test JVM; a server that was already listening is
            // left running.
            Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
            // Waits up to 20 s, polling every 100 ms, and fails early if the node process exits.
            val end = System.currentTimeMillis() + 20_000
            while (!listening()) {
                check(server.isAlive && System.currentTimeMillis() < end) { "stand-in did not start, see target/stand-in.log" }
                Thread.sleep(100)
            }
        }
    }

    /**
     * Both ports must accept within 200 ms each; a single open port counts as not started.
     */
    private fun listening() = listOf(3001, 443).all { port ->
        runCatching { Socket().use { it.connect(InetSocketAddress(HOST, port), 200) } }.isSuccess
    }

    private fun call(method: String, path: String): JsonObject {
        val connection = URL("http://$HOST:3001/stand-in/$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        // Any answer other than 200 fails the test, naming the method, path and status.
        check(connection.responseCode == 200) { "$method $path: ${connection.responseCode}" }
        return JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
    }

    fun reset() = call("POST", "reset")
    fun state() = call("GET", "state")

    /** The code last issued for a cell by "verify", or null when none is pending. */
    fun code(cell: String): Int? = state()["codes"].asJsonObject[cell]?.asInt

    /** Makes "verify" answer code -1 for this cell. */
    fun refuse(cell: String) = call("POST", "refuse?cell=$cell")

    /** Refuses socket connections until reset (or close(false)). */
    fun close(closed: Boolean = true) = call("POST", "close?closed=$closed")

    /** Finds or makes the user of a cell, setting ban and active where given. */
    fun user(cell: String, ban: Int? = null, active: Int? = null) =
        call("POST", "user?cell=$cell" + (ban?.let { "&ban=$it" } ?: "") + (active?.let { "&active=$it" } ?: ""))

    /** Logs a cell in as a verified device would; the answer is the User JSON with its remember_token. */
    fun login(cell: String, name: String = "test") = call("POST", "login?cell=$cell&name=$name")

    /** The required build that "status" reports (an app whose versionCode is lower is asked to upgrade). */
    fun status(build: Int) = call("POST", "status?build=$build")

    /** The sessions (TokenInfo JSON with user_id) of the user of a cell. */
    fun sessions(cell: String): List<JsonObject> {
        val state = state()
        // With no user for the cell, id is null and only sessions that have no user_id match.
        val id = state["users"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["cell"].asString == cell }?.get("id")
        return state["sessions"].asJsonArray.map { it.asJsonObject }.filter { it["user_id"] == id }
    }
}
