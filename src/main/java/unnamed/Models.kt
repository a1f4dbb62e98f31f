/*
 * The chat server's data models as the REST client and the gateway decode them. JSON names are
 * snake_case; optional fields are nullable or defaulted.
 */
@file:OptIn(ExperimentalSerializationApi::class)

package unnamed

import java.io.File
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * A chat message decoded from JSON. Only id, conversation_id and sender_id are required. Every
 * other field has a default, so a payload with just those three gives an empty text, type text,
 * seq 0 and isDeleted false. The JSON key body lands in text and client_id in clientKey.
 */
@Serializable
data class MessageInfo(
    @JvmField val id: String,
    @JvmField @SerialName("conversation_id") val conversationId: String,
    @JvmField @SerialName("sender_id") val senderId: String,
    @JvmField @SerialName("sender_name") val senderName: String? = null,
    @JvmField @SerialName("client_id") val clientKey: String? = null,
    @JvmField @SerialName("body") val text: String = "",
    @JvmField val attachment: Attachment? = null,
    @JvmField @SerialName("reply_to") val replyTo: ReplyPreview? = null,
    @JvmField @SerialName("created_at") val createdAt: String = "",
    @JvmField val seq: Long = 0,
    @JvmField @SerialName("sender_avatar") val senderAvatar: String? = null,
    @JvmField val type: String = "text",
    @JvmField @SerialName("call_id") val callId: String? = null,
    @JvmField @SerialName("edited_at") val editedAt: String? = null,
    @JvmField @SerialName("deleted") val isDeleted: Boolean = false,
)

@Serializable
data class Attachment(
    @JvmField val type: String,
    @JvmField @SerialName("mime_type") val mimeType: String,
    @JvmField @SerialName("file_name") val fileName: String? = null,
    @JvmField val size: Long = 0,
    @JvmField val width: Int? = null,
    @JvmField val height: Int? = null,
    @JvmField @SerialName("duration_ms") val duration: Int? = null,
    @JvmField val waveform: List<Int>? = null,
    @JvmField @SerialName("has_thumb") val hasThumb: Boolean = false,
    @JvmField @Transient val localPath: String? = null,
    @JvmField val id: String? = null,
)

/** A local file queued for upload; [toJson] is the upload's "meta" part. */
class OutgoingFile(
    @JvmField val file: File,
    @JvmField val type: String,
    @JvmField val mimeType: String,
    @JvmField val fileName: String?,
    @JvmField val width: Int? = null,
    @JvmField val height: Int? = null,
    @JvmField val duration: Int? = null,
    @JvmField val waveform: List<Int>? = null,
    @JvmField val thumbnail: ByteArray? = null,
) {
    /** Java callers pass the defaulted width, height and thumbnail as null. */
    constructor(
        file: File, type: String, mimeType: String, fileName: String?, width: Int?, height: Int?,
        duration: Int?, waveform: List<Int>?, thumbnail: ByteArray?, @Suppress("UNUSED_PARAMETER") mask: Int,
    ) : this(file, type, mimeType, fileName, width, height, duration, waveform, thumbnail)

    // Builds the upload's meta object. size comes from File.length at the moment of the call,
    // which is 0 for a missing file. Putting a null String or Int writes an explicit JSON null, so
    // file_name, width, height and duration_ms are present as null when absent.
    fun toJson(): JsonObject = buildJsonObject {
        put("type", type)
        put("mime_type", mimeType)
        put("file_name", fileName)
        put("size", file.length())
        put("width", width)
        put("height", height)
        put("duration_ms", duration)
        // Unlike the other fields, a null waveform omits its key entirely. A list such as [3, 7]
        // is written as the array [3,7], one JsonPrimitive per element.
        waveform?.let { w -> put("waveform", kotlinx.serialization.json.JsonArray(w.map { JsonPrimitive(it) })) }
    }
}

/**
 * The preview carried in MessageInfo.replyTo; only id and sender_id are required. attachmentType
 * defaults to an empty string rather than null, so a reply without an attachment has
 * attachmentType empty.
 */
@Serializable
data class ReplyPreview(
    @JvmField val id: String,
    @JvmField @SerialName("sender_id") val senderId: String,
    @JvmField @SerialName("sender_name") val senderName: String? = null,
    @JvmField @SerialName("sender_avatar") val senderAvatar: String? = null,
    @JvmField @SerialName("body") val text: String = "",
    @JvmField @SerialName("deleted") val isDeleted: Boolean = false,
    @JvmField @SerialName("attachment_type") val attachmentType: String = "",
)

/**
 * Only id is required. A missing type reads as direct, and the counts and seq-named fields read as
 * 0. isMuted is true only when mutedUntil parses through KtUtils.toBestEffort and lies after now;
 * a null or unreadable mutedUntil counts as not muted.
 */
@Serializable
data class Conversation(
    @JvmField val id: String,
    @JvmField val type: String = "direct",
    @JvmField val title: String = "",
    @JvmField val description: String? = null,
    @JvmField val role: String? = null,
    @JvmField @SerialName("member_count") val memberCount: Int = 0,
    @JvmField val peer: User? = null,
    @JvmField @SerialName("last_message") val lastMessage: MessageInfo? = null,
    @JvmField @SerialName("unread_count") val unreadCount: Int = 0,
    @JvmField @SerialName("last_read_seq") val lastReadSeq: Long = 0,
    @JvmField @SerialName("peer_read_seq") val peerReadSeq: Long = 0,
    @JvmField @SerialName("peer_delivered_seq") val peerDeliveredSeq: Long = 0,
    @JvmField @SerialName("muted_until") val mutedUntil: String? = null,
) {
    /**
     * Returns a new instance through the data-class copy with only peer replaced; the receiver
     * keeps its old peer.
     */
    fun withPeer(p: User?) = copy(peer = p)

    /** Muted now: the mute ends later than this moment. */
    fun isMuted() = mutedUntil?.let(KtUtils::toBestEffort)?.isAfter(java.time.OffsetDateTime.now()) == true
}

/**
 * id, display_name (as name) and username are required. avatar defaults to an empty string,
 * whereas Account and Member default it to null.
 */
@Serializable
data class User(
    @JvmField val id: String,
    @JvmField @SerialName("display_name") val name: String,
    @JvmField val username: String,
    @JvmField val avatar: String = "",
    @JvmField val online: Boolean = false,
    @JvmField @SerialName("last_seen_at") val lastSeenAt: String? = null,
)

/**
 * Decoding accepts the verification flag under email_verified or verified, but encoding writes
 * email_verified. showPreviews maps to notify_previews and defaults to true when the key is
 * missing.
 */
@Serializable
data class Account(
    @JvmField val id: String,
    @JvmField val username: String,
    @JvmField val email: String? = null,
    @JvmField @SerialName("display_name") val displayName: String = "",
    @JvmField val bio: String? = null,
    @JvmField @SerialName("email_verified") @JsonNames("verified") val verified: Boolean = false,
    @JvmField @SerialName("notify_previews") val showPreviews: Boolean = true,
    @JvmField val avatar: String? = null,
)

/**
 * id is read from user_id or from id, and is written as user_id. role defaults to member when
 * absent.
 */
@Serializable
data class Member(
    @JvmField @SerialName("user_id") @JsonNames("id") val id: String,
    @JvmField @SerialName("display_name") val name: String? = null,
    @JvmField val username: String? = null,
    @JvmField val role: String = "member",
    @JvmField val avatar: String? = null,
)

/**
 * Only id is required; title may be null and a missing member_count reads as 0.
 */
@Serializable
data class Group(
    @JvmField val id: String,
    @JvmField val title: String? = null,
    @JvmField @SerialName("member_count") val memberCount: Int = 0,
)

/**
 * Only code is required; conversation_id, title and description may be absent and then stay null.
 */
@Serializable
data class Invite(
    @JvmField val code: String,
    @JvmField @SerialName("conversation_id") val conversationId: String? = null,
    @JvmField val title: String? = null,
    @JvmField val description: String? = null,
    @JvmField @SerialName("member_count") val memberCount: Int = 0,
)

/**
 * The body of an invite-creation reply: one required code field.
 */
@Serializable
data class InviteResponse(@JvmField val code: String)

/** A signed-in device of the account. */
@Serializable
data class Session(
    @JvmField val id: String,
    @JvmField val name: String? = null,
    @JvmField val platform: String? = null,
    @JvmField @SerialName("app_version") val appVersion: String? = null,
    @JvmField @SerialName("created_at") val createdAt: String? = null,
    @JvmField @SerialName("last_seen_at") val lastSeenAt: String? = null,
    @JvmField val current: Boolean = false,
)

// ── Calls ─────────────────────────────────────────────────────────────

@Serializable
data class CallDetails(
    @JvmField val id: String,
    @JvmField @SerialName("conversation_id") val conversationId: String,
    @JvmField @SerialName("initiator_id") val initiatorId: String? = null,
    @JvmField val video: Boolean = false,
    @JvmField val status: String = "ringing",
    @JvmField @SerialName("created_at") val createdAt: String? = null,
    @JvmField @SerialName("answered_at") val answeredAt: String? = null,
    @JvmField @SerialName("ended_at") val endedAt: String? = null,
    @JvmField val participants: List<CallMember> = emptyList(),
)

/**
 * A participant of CallDetails.participants. Its status defaults to ringing, the same default as
 * the call's own status.
 */
@Serializable
data class CallMember(
    @JvmField @SerialName("user_id") val userId: String,
    @JvmField @SerialName("display_name") val name: String? = null,
    @JvmField val avatar: String? = null,
    @JvmField val status: String = "ringing",
)

/** A ringing or active call with its caller and conversation (call.ring payload, active-call entry). */
@Serializable
data class CallUpdate(
    @JvmField val call: CallDetails,
    @JvmField val caller: User,
    @JvmField val conversation: Conversation,
)

/**
 * Call and CallSession are aliases, not new types: they name CallUpdate and CallDetails, so values
 * pass between the names without any conversion.
 */
typealias Call = CallUpdate
typealias CallSession = CallDetails

/**
 * A missing calls array decodes as an empty list rather than failing.
 */
@Serializable
data class ActiveCalls(@JvmField val calls: List<CallUpdate> = emptyList())

/**
 * All three fields are required, so a reply missing call, url or token fails to decode with an
 * exception.
 */
@Serializable
data class JoinResult(
    @JvmField val call: CallDetails,
    @JvmField val url: String,
    @JvmField val token: String,
)

/** The call this device is in or ringing for (local state, not sent). */
data class ActiveCall(
    @JvmField val call: CallDetails,
    @JvmField val title: String,
    @JvmField val isGroup: Boolean,
    @JvmField val incoming: Boolean,
    @JvmField val callerName: String,
) {
    /**
     * from is copy(call = call): title, isGroup, incoming and callerName stay as in active, and
     * only the call details are replaced.
     */
    companion object {
        @JvmStatic
        fun from(active: ActiveCall, call: CallDetails) = active.copy(call = call)
    }
}

/**
 * Five states in declaration order, so ordinal and compareTo run from Idle first to InCall last.
 */
enum class CallState { Idle, Incoming, Outgoing, Connecting, InCall }

// ── Gateway payloads ──────────────────────────────────────────────────

@Serializable(with = PresenceSerializer::class)
data class PresenceInfo(
    @JvmField val userId: String,
    @JvmField val online: Boolean,
    @JvmField val lastSeenAt: String? = null,
) {
    /** Built by [PresenceSerializer]; [seen] holds one bit per decoded field. */
    constructor(seen: Int, userId: String?, lastSeenAt: String?, online: Boolean) :
        this(presenceUserId(seen, userId), online, lastSeenAt)
}

/**
 * seen carries bit 0 for user_id and bit 1 for online, and both must be set; other bits are not
 * checked. For example, seen 1 gives 1 and 3 = 1, so it throws naming online as missing; seen 0
 * names both user_id and online.
 */
private fun presenceUserId(seen: Int, userId: String?): String {
    if (seen and 3 != 3) {
        // The exception carries the missing field names, filtered by their clear bits, together
        // with PresenceSerializer's serial name.
        throw MissingFieldException(
            listOf("user_id", "online").filterIndexed { i, _ -> seen and (1 shl i) == 0 },
            PresenceSerializer.INSTANCE.descriptor.serialName,
        )
    }
    // Past the check, bit 0 says user_id was decoded, but a null userId still throws
    // NullPointerException through !!.
    return userId!!
}

/**
 * Both fields are required and have no default, so a typing payload missing either one fails to
 * decode.
 */
@Serializable
data class TypingInfo(
    @JvmField @SerialName("conversation_id") val conversationId: String,
    @JvmField @SerialName("user_id") val userId: String,
)

/**
 * seq is required. type defaults to read when its key is missing, so a receipt without type is
 * handled as a read receipt.
 */
@Serializable
data class ReceiptInfo(
    @JvmField @SerialName("conversation_id") val conversationId: String,
    @JvmField @SerialName("user_id") val userId: String,
    @JvmField val seq: Long,
    @JvmField val type: String = "read",
)

// ── REST wrappers ─────────────────────────────────────────────────────

@Serializable
data class AuthResponse(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("user") @JsonNames("account") val account: Account,
)

/**
 * Both fields are optional, so an empty object {} decodes with error and message both null.
 */
@Serializable
data class ErrorPayload(val error: String? = null, val message: String? = null)

/**
 * available is required; message is optional and stays null when absent.
 */
@Serializable
data class UsernameAvailability(val available: Boolean, val message: String? = null)

/**
 * Each list wrapper here decodes a missing array as an empty list instead of failing.
 */
@Serializable
data class ConversationList(val conversations: List<Conversation> = emptyList())

/**
 * A missing members key gives an empty list.
 */
@Serializable
data class MemberList(val members: List<Member> = emptyList())

/**
 * A missing groups key gives an empty list.
 */
@Serializable
data class CommonGroups(val groups: List<Group> = emptyList())

/**
 * A missing users key gives an empty list.
 */
@Serializable
data class UserSearchResult(val users: List<User> = emptyList())

/**
 * has_more defaults to false, so a reply without it reads as hasMore false alongside whatever
 * messages it holds.
 */
@Serializable
data class MessageList(
    val messages: List<MessageInfo> = emptyList(),
    @SerialName("has_more") val hasMore: Boolean = false,
)

/**
 * Every field is optional, so {} decodes with minBuild, latestBuild, updateUrl and message all
 * null.
 */
@Serializable
data class ClientConfig(
    @SerialName("min_build") val minBuild: Int? = null,
    @SerialName("latest_build") val latestBuild: Int? = null,
    @SerialName("update_url") val updateUrl: String? = null,
    val message: String? = null,
)

/**
 * The blob id is accepted under id, hash or blob_hash when decoding, and is always written back
 * under id.
 */
@Serializable
data class UploadResult(@SerialName("id") @JsonNames("hash", "blob_hash") val blobHash: String)

/** The device object sent with login and register. */
class DeviceInfo(
    val name: String,
    val platform: String = "android",
    val appVersion: String = "14",
)
