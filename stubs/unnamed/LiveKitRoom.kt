// Stand-in for the LiveKit room SDK (Room = CallRoom, Participant, VideoTrack, options and
// audio-switch types): connect(url, token) takes what the chat server stand-in issued for the call,
// the local participant records its enabled sources, and the remote participants are the other
// members who joined the same call on that server (asked at the room url, every 250 ms while
// connected), kept in a snapshot list changed inside Snapshot.withMutableSnapshot. No media flows.
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.Snapshot
import java.io.Closeable
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlinx.coroutines.sync.Mutex
import livekit.org.webrtc.MediaStream
import livekit.org.webrtc.MediaStreamTrack
import livekit.org.webrtc.RtpReceiver


/** Track.Source. */
enum class h54 { MICROPHONE, CAMERA }

class ConnectOptions

/** The delegated properties of a participant; get(keys[5]) is its display name. */
class PropertyStore(private val values: Map<Any?, Any?>) {
    fun get(key: Any?): Any? = values[key]
}

open class Participant(val sid: String, name: String?) {
    @JvmField val identity = PropertyStore(mapOf(keys[1] to sid, keys[5] to name))
    private val tracks = HashMap<h54, TrackPublication>()

    val name: String? get() = identity.get(keys[5]) as String?

    /** The publication of a source, or null. */
    fun e(source: h54): TrackPublication? = synchronized(tracks) { tracks[source] }

    internal fun publish(source: h54, publication: TrackPublication?) {
        synchronized(tracks) { if (publication == null) tracks.remove(source) else tracks[source] = publication }
    }

    override fun toString() = "Participant($sid, $name)"

    companion object {
        @JvmField val keys = arrayOf("sid", "identity", "kind", "metadata", "attributes", "name")
    }
}

class LocalParticipant : Participant("local", null) {
    /** dynacast */
    var z = false

    /** setMicrophoneEnabled / setCameraEnabled. */
    suspend fun G(source: h54, enabled: Boolean) {
        val old = e(source)
        publish(
            source,
            when {
                source == h54.CAMERA && !enabled -> null
                source == h54.CAMERA -> TrackPublication(false, old?.b() ?: VideoTrack("camera"))
                else -> TrackPublication(!enabled, old?.b() ?: "microphone")
            },
        )
    }

    fun v(source: h54): TrackPublication? = e(source)
}

/** a() = muted, b() = the track. */
class TrackPublication(private val muted: Boolean, private val track: Any?) {
    fun a(): Boolean = muted
    fun b(): Any? = track
}

class VideoTrack(val name: String)

/** i = capture parameters. */
enum class VideoPreset169 {
    H720;
    val i: Any? = intArrayOf(1280, 720, 30)
}

/** Capture parameters and a defaults mask. */
class LocalVideoTrackOptions(val capture: Any?, mask: Int)

class VideoEncoding(val maxBitrate: Int, val maxFps: Int)

/** The video encoding and a defaults mask. */
class VideoTrackPublishDefaults(val encoding: VideoEncoding, mask: Int)

/** Room-level audio options. */
class AudioOptions

class DefaultsManager {
    var c: Any? = null
    var d: Any? = null
}

/** AudioDevice: ij Bluetooth headset, jj earpiece, kj speakerphone, lj wired headset. */
sealed class mj
class ij : mj()
class jj : mj()
class kj : mj()
class lj : mj()

/** Twilio AudioSwitch: h available, f_2 user-selected, g_2 selected. */
class AudioSwitch(val h: List<mj>) {
    var f_2: mj? = null
    var g_2: mj? = null
        private set

    fun e(manual: Boolean, device: mj) {
        g_2 = device
    }
}

class AudioSwitchHandler(val k: AudioSwitch?, val l: Handler?)

/** The selectDevice posted to the audio handler's thread. */
class o7(private val handler: AudioSwitchHandler, private val device: mj, tag: Int) : Runnable {
    override fun run() {
        synchronized(handler) {
            val audioSwitch = handler.k ?: return
            audioSwitch.f_2 = device
            audioSwitch.e(false, device)
        }
    }
}

class ConnectionMonitor {
    var running = false
    fun stop() { running = false }
}

class ParticipantManager(private val room: CallRoom) {
    fun release() = room.cleanup()
}

class RoomEventBus {
    val posted = ArrayList<Any>()
    fun post(event: Any, scope: CoroutineScope): Job = scope.launch { synchronized(posted) { posted.add(event) } }
}

/** Room. Built by CallManager.joinRoom with the context and 25 values of LiveKit's graph. */
class CallRoom(val context: Context, vararg graph: Any?) {
    /** adaptiveStream */
    var C = true
    /** audio options */
    var D: Any? = null
    val E = LocalParticipant()
    val f: AudioSwitchHandler? =
        AudioSwitchHandler(AudioSwitch(listOf(jj(), kj())), Handler(Looper.getMainLooper()))
    /** closeable manager */
    val g = Closeable { e() }

    var url: String? = null
        private set
    var token: String? = null
        private set
    @JvmField val stateLock = Mutex()
    @JvmField var state = RoomState.DISCONNECTED
    @JvmField val connectionMonitor = ConnectionMonitor()
    @JvmField var reconnecting = false
    @JvmField val engine = io.livekit.android.room.a().also { it.g = this }
    @JvmField val participantManager = ParticipantManager(this)
    @JvmField val eventBus = RoomEventBus()
    @JvmField var coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @JvmField var taggedEntryAction = TaggedEntryAction { _, _ -> }
    @JvmField var entryAction = EntryAction { }

    private val remoteParticipants = mutableStateListOf<Participant>()
    private var self: String? = null
    private var polling: Job? = null

    /** remoteParticipants */
    fun g(): List<Participant> = remoteParticipants

    /** Joins the call's room; throws when the server refuses the token for this url. */
    suspend fun connect(url: String, token: String, options: ConnectOptions) {
        this.url = url
        this.token = token
        state = RoomState.CONNECTING
        val room = withContext(Dispatchers.IO) { fetch() }
        if (room == null) {
            state = RoomState.DISCONNECTED
            throw IOException("room: token refused for $url")
        }
        self = room["user"]?.jsonPrimitive?.content
        state = RoomState.CONNECTED
        connectionMonitor.running = true
        show(room)
        polling = coroutineScope.launch {
            while (isActive) {
                delay(POLL_MS)
                fetch()?.let(::show)
            }
        }
    }

    /** The server's view of the room (GET url?token=), or null when it refuses or cannot be reached. */
    private fun fetch(): JsonObject? = runCatching {
        val request = Request.Builder().url(url!!.toHttpUrl().newBuilder().addQueryParameter("token", token).build()).build()
        HTTP.newCall(request).execute().use { if (it.isSuccessful) Json.parseToJsonElement(it.body!!.string()).jsonObject else null }
    }.getOrNull()

    /** Takes the members who joined the call on the server, except this user. */
    private fun show(room: JsonObject) {
        val now = room["members"]!!.jsonArray.map { it.jsonObject }.filter { it["id"]!!.jsonPrimitive.content != self }
        Snapshot.withMutableSnapshot {
            if (now.map { it["id"]!!.jsonPrimitive.content } != remoteParticipants.map { it.sid }) {
                val known = remoteParticipants.associateBy { it.sid }
                remoteParticipants.clear()
                remoteParticipants.addAll(now.map {
                    val id = it["id"]!!.jsonPrimitive.content
                    known[id] ?: Participant(id, it["name"]?.jsonPrimitive?.contentOrNull)
                })
            }
        }
    }

    /** disconnect */
    fun e() {
        polling?.cancel()
        polling = null
        connectionMonitor.stop()
        state = RoomState.DISCONNECTED
        cleanup()
    }

    fun cleanup() {
        Snapshot.withMutableSnapshot { remoteParticipants.clear() }
    }

    /** RTCEngine.Listener.onAddTrack: a remote video track is attached to its participant. */
    fun onTrackAdded(receiver: RtpReceiver, track: MediaStreamTrack, streams: Array<MediaStream>) {
        if (track.f() != "video") return
        remoteParticipants.firstOrNull { it.sid == track.e() }
            ?.publish(h54.CAMERA, TrackPublication(false, VideoTrack(track.e())))
    }

}

private const val POLL_MS = 250L
private val HTTP = OkHttpClient()
