/*
 * Support types of the REST client, the gateway and the message repository: the API error, the
 * gateway events, a conversation's loaded timeline and the upload file body.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList
import java.io.File
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/** An HTTP or network failure of a server call; [statusCode] is 0 for network errors. */
class ApiException(
    @JvmField val statusCode: Int,
    @JvmField val errorCode: String,
    override val message: String,
) : Exception(message)

typealias CallException = ApiException

/** Thrown when a picked file is larger than the upload limit. */
class FileTooLargeException : IOException()

// ── Gateway events ────────────────────────────────────────────────────

sealed interface GatewayEvent

object ReadyEvent : GatewayEvent

class MessageNewEvent(@JvmField val a: MessageInfo) : GatewayEvent
class MessageUpdatedEvent(@JvmField val a: MessageInfo) : GatewayEvent
class MessageDeletedEvent(@JvmField val a: MessageInfo) : GatewayEvent
class TypingEvent(@JvmField val a: TypingInfo) : GatewayEvent
class PresenceEvent(@JvmField val a: PresenceInfo) : GatewayEvent
class ReceiptEvent(@JvmField val a: ReceiptInfo) : GatewayEvent
class CallRingEvent(@JvmField val a: CallUpdate) : GatewayEvent
class CallUpdatedEvent(@JvmField val a: CallDetails) : GatewayEvent
class CallEndedEvent(@JvmField val a: CallDetails) : GatewayEvent
/** [a] is the conversation id. */
class ConversationUpdatedEvent(@JvmField val a: String) : GatewayEvent
class ConversationRemovedEvent(@JvmField val a: String) : GatewayEvent

// ── Repository ────────────────────────────────────────────────────────

enum class MessageState { Pending, Sent, Failed }

typealias DeliveryState = MessageState

/** One conversation's loaded messages, oldest first. */
class ChatTimeline(@JvmField val conversationId: String) {
    @JvmField
    val messages = SnapshotStateList<UiMessage>()

    /** True while a page of older messages is being fetched (the chat list then shows a spinner row). */
    @JvmField
    val isLoadingOlder = androidx.compose.runtime.mutableStateOf(false)

    /** The highest seq among the messages the server has confirmed, 0 when there is none. */
    fun latestSeq(): Long =
        messages.filter { it.state == MessageState.Sent }.maxOfOrNull { it.message.seq } ?: 0L
}

/** Refreshes a conversation entry whose last message is [message]. */
class LastMessageUpdate(private val message: MessageInfo) : (Conversation) -> Conversation {
    override fun invoke(conv: Conversation): Conversation =
        if (conv.lastMessage?.id == message.id) conv.copy(lastMessage = message) else conv
}

// ── Upload ────────────────────────────────────────────────────────────

/** Upload progress, a fraction from 0 to 1. */
typealias ProgressListener = (Float) -> Unit

/** Streams [file] as a request body and reports the share written so far. */
class FileBody(
    private val mimeType: String,
    private val file: File,
    private val listener: ProgressListener,
    private val contentLength: Long,
) : RequestBody() {
    override fun contentType(): MediaType? = mimeType.toMediaTypeOrNull()

    override fun contentLength(): Long = contentLength

    override fun writeTo(sink: BufferedSink) {
        val buffer = ByteArray(64 * 1024)
        var written = 0L
        file.inputStream().use { input ->
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                sink.write(buffer, 0, n)
                written += n
                listener(written.toFloat() / contentLength)
            }
        }
    }
}
