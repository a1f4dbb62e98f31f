// Declaration for kotlinx.coroutines.yield (Pause.await) and kotlin's IndexedValue (RetryPayload), as combine's collectors use them.
package unnamed

import kotlinx.coroutines.yield

typealias RetryPayload = IndexedValue<Any?>

object Pause {
    suspend fun await() = yield()
}
