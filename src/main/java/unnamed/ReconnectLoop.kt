/*
 * Keeps a gateway WebSocket connected: fetch a token, connect with it, wait for the close, then
 * retry after a doubling delay.
 */
package unnamed

import kotlinx.coroutines.delay
import okhttp3.Request

class ReconnectLoop(private val owner: ForegroundController) {

    suspend operator fun invoke() {
        val client = owner.api
        var retryDelay = 1000L
        var forceRefresh = false
        var lastConnectTime = 0L

        while (true) {
            runCatching { client.fetchAccessToken(forceRefresh) }
                .onSuccess { token ->
                    forceRefresh = false
                    lastConnectTime = System.currentTimeMillis()
                    val httpClient = owner.httpClient
                    // Replacing "http" turns http into ws and https into wss.
                    val baseUrl = client.baseUrl.replace("http", "ws") + "/ws"
                    val builder = Request.Builder()
                    builder.url("$baseUrl?token=$token")
                    owner.socket = httpClient.newWebSocket(builder.build(), owner.listener)
                    // Suspends until the sink reports this connection's close code.
                    val code: Int = owner.callback.awaitClose()

                    owner.connected.value = false
                    owner.socket = null
                    // Authorization close codes force the next token fetch, unless another
                    // request has already replaced the rejected token.
                    if (code == 401 || code == 4001) {
                        forceRefresh = client.accessToken == token
                    }
                    // A connection that lasted over a minute resets the delay, so after the
                    // doubling below the next wait starts at 2000 ms.
                    if (System.currentTimeMillis() - lastConnectTime > 60000) {
                        retryDelay = 1000L
                    }
                    delay(retryDelay)
                }
                .onFailure { failure ->
                    if (failure is CallException && failure.statusCode == 401) return
                    delay(retryDelay)
                }
            // Exponential backoff, capped at 30 seconds.
            retryDelay = minOf(retryDelay shl 1, 30000L)
        }
    }
}
