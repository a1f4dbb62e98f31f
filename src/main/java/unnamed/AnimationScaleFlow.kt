/*
 * Turns content-observer change signals into a stream of the current animator duration scale.
 * After each signal it reads the global setting again.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector

typealias ScaleObserver = ContentObserver
typealias SignalChannel = ReceiveChannel<Unit>
typealias ValueCollector<T> = FlowCollector<T>

/**
 * Emits the global animator duration scale each time [changes] delivers a
 * signal, keeping [observer] registered on [uri] while collecting.
 */
class AnimationScaleFlow(
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val observer: ScaleObserver,
    private val changes: SignalChannel,
    private val context: Context,
) {
    suspend fun collectInto(collector: ValueCollector<Float>) {
        // The observer is registered before the first signal is awaited and unregistered in
        // finally. It therefore stays registered exactly while collection runs, including when
        // collection ends with an exception.
        resolver.registerContentObserver(uri, false, observer)
        try {
            val iterator = changes.iterator()
            while (iterator.hasNext()) {
                iterator.next()
                // When the setting is absent, 1.0f is emitted.
                val scale = Settings.Global.getFloat(
                    context.contentResolver,
                    "animator_duration_scale",
                    1.0f,
                )
                collector.emit(scale)
            }
        } finally {
            resolver.unregisterContentObserver(observer)
        }
    }
}
