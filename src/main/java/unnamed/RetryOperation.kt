/*
 * Sends each collected value to the sink, tagged with its index, then awaits Pause.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class RetryOperation(private val source: CallbackSink, private val index: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        source.deliver(RetryPayload(index, value))
        Pause.await()
    }
}
