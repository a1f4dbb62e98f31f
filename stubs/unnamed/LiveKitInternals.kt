// Stand-in for LiveKit Android internals that only dead code reaches (engine observers, ICE
// candidate queue, signal transport, data-channel watchers, logging): declarations with the
// members the tree calls, plain bodies.
package unnamed

import android.util.Log
import kotlin.reflect.KProperty0
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import livekit.org.webrtc.DataChannel
import livekit.org.webrtc.IceCandidate

/** LiveKit's LoggingLevel, lowest first. */
enum class LogLevel { VERBOSE, INFO, DEBUG, WARN, ERROR, WTF, OFF }

/** LiveKit's LKLog: writes to android.util.Log. */
object Logger {
    /** LiveKit.loggingLevel: messages below it are not built. */
    @JvmField var minLevel = LogLevel.OFF

    @JvmStatic
    fun log(level: LogLevel, t: Throwable?, message: String) {
        val priority = when (level) {
            LogLevel.VERBOSE -> Log.VERBOSE
            LogLevel.INFO -> Log.INFO
            LogLevel.DEBUG -> Log.DEBUG
            LogLevel.WARN -> Log.WARN
            else -> Log.ERROR
        }
        Log.println(priority, "LiveKit", if (t == null) message else message + "\n" + Log.getStackTraceString(t))
    }
}

/** RTCEngine's string-event listener. */
fun interface RoomListener {
    fun onEvent(a: String, b: String)
}

/** The engine's observer holder (publisher side). */
class RoomHolder(@JvmField val room: io.livekit.android.room.a)

/** SignalClient's candidate sending. */
open class SignalTransport {
    open fun sendIceCandidate(candidate: IceCandidate, target: PeerType) {}
}

enum class PeerType { PUBLISHER, SUBSCRIBER }

fun interface DataChannelHandler {
    fun onDataChannel(channel: DataChannel)
}

/** The subscriber transport's observer. */
class PeerHolder(
    @JvmField val room: io.livekit.android.room.a,
    @JvmField val transport: SignalTransport,
) {
    @JvmField var dataChannelHandler: DataChannelHandler? = null
}

/** The publisher transport's observer. */
class PublisherHolder(@JvmField val transport: SignalTransport)

/** A peer connection as the candidate queue sees it: k() = remote description, a() = add. */
open class PeerConnection {
    open fun k(): Any? = null
    open fun a(candidate: IceCandidate): Boolean = false
}

/** PeerConnectionTransport's candidate queue. */
class CandidateHandler(@JvmField val connection: PeerConnection) {
    @JvmField var isQueueing = false
    @JvmField val pendingCandidates = ArrayList<IceCandidate>()
}

/** LiveKit's data-channel wrapper with flow-observable properties. */
class PeerChannel {
    var bufferedAmount: Long = 0
    var state: Any? = null
}

fun interface ChannelMonitor {
    fun onBufferedAmount(value: Any?)
}

/** LiveKit's KProperty0.flow: here just the current value. */
fun <T> observe(property: KProperty0<T>): Flow<T> = flowOf(property.get())

/** The capture switch of LiveKit's flow delegates. */
object PropertyRecorder {
    @JvmField val recording = ThreadLocal<Boolean>()
    @JvmField val recorded = ThreadLocal<Any?>()
}

typealias StateStream = StateFlow<*>

class StateCollector(private val sink: ChannelMonitor) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = sink.onBufferedAmount(value)
}

/** Payload of an incoming data-stream entry. */
class RoomEntry

fun interface TaggedEntryAction {
    fun execute(entry: RoomEntry, tag: String)
}

fun interface EntryAction {
    fun execute(entry: RoomEntry)
}

/** LiveKit DisconnectReason. */
class CallStop

/** LiveKit Room.State. */
enum class RoomState { CONNECTING, CONNECTED, DISCONNECTED, RECONNECTING }

/** RoomEvent.Disconnected. */
class RoomDisconnectedEvent

/** The slot entry of a latest-only runner. */
class LatestJob(val job: kotlinx.coroutines.Job, val value: Any?)

/** A child Job of the context's Job. */
fun childJob(context: kotlin.coroutines.CoroutineContext): kotlinx.coroutines.Job =
    kotlinx.coroutines.Job(context[kotlinx.coroutines.Job])
