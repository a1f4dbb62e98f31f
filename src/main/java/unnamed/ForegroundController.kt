/*
 * Owns the realtime gateway: the WebSocket, the reconnect loop that keeps it open, and the bus on
 * which GatewayListener publishes the parsed events. `connected` is true from the gateway's
 * "ready" frame until the socket closes.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.OkHttpClient
import okhttp3.WebSocket

class ForegroundController(@JvmField val api: ChatApiClient, private val scope: CoroutineScope) {
    val httpClient: OkHttpClient get() = api.httpClient
    @JvmField @Volatile var socket: WebSocket? = null
    @JvmField val callback = CallbackSink()
    val listener = GatewayListener(this)
    @JvmField val connected = MutableStateFlow(false)
    @JvmField val bus = MutableSharedFlow<GatewayEvent>(extraBufferCapacity = 64)
    private var job: Job? = null

    /** Starts keeping the gateway connected; does nothing while it already runs. */
    @Synchronized
    fun start() {
        if (job?.isActive == true) return
        job = scope.launch { ReconnectLoop(this@ForegroundController)() }
    }

    /** Stops reconnecting and closes the socket. */
    @Synchronized
    fun stop() {
        job?.cancel()
        job = null
        val open = socket
        socket = null
        open?.close(1000, null)
        connected.value = false
    }

    /** Sends a read or delivered marker for [conversationId] up to [seq] when connected. */
    fun sendEvent(type: String, conversationId: String, seq: Long) {
        val frame = buildJsonObject {
            put("t", type)
            put("d", buildJsonObject {
                put("conversation_id", conversationId)
                put("seq", seq)
            })
        }
        socket?.send(frame.toString())
    }
}
