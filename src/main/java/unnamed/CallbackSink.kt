/*
 * A one-slot hand-off channel: the gateway socket's close code goes from the OkHttp listener
 * thread to the reconnect loop (notifyClosed / awaitClose); deliver sends any value through it.
 */
package unnamed

import kotlinx.coroutines.channels.Channel

class CallbackSink {
    private val channel = Channel<Any?>(Channel.CONFLATED)

    /** Called by GatewayListener when the current socket closed or failed. */
    fun notifyClosed(code: Int) {
        channel.trySend(code)
    }

    suspend fun deliver(value: Any?) = channel.send(value)

    /** Suspends until the current socket reports its close code. */
    suspend fun awaitClose(): Int = channel.receive() as Int
}
