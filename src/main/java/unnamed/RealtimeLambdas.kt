/*
 * The small lambdas RealtimeEventHandler builds for gateway events: suspend tasks it launches
 * (ReloadConversationsTask, SyncConversationTask, TypingExpiryTask, RefreshCallsTask) and
 * conversation-entry updates (NewMessageUpdate, ReceiptUpdate).
 */
package unnamed

import app.dranolin.android.DranoLinApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Tag 1: reloads the conversation list (after the gateway is ready again). */
class ReloadConversationsTask(
    private val repository: MessageRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") tag: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = repository.reload()
}

/** Tag 3: fetches the conversation of a message whose conversation is not listed yet. */
class SyncConversationTask(
    private val repository: MessageRepository,
    private val message: MessageInfo,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") tag: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = repository.syncConversation(message.conversationId)
}

/** Ends a typing indicator after 5 s unless a newer typing event extended it. */
class TypingExpiryTask(
    private val repository: MessageRepository,
    private val event: GatewayEvent,
    private val expiresAt: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(5000)
        val conversationId = (event as TypingEvent).a.conversationId
        if (repository.typingUntil[conversationId] == expiresAt) {
            repository.typingUntil.remove(conversationId)
            repository.typingUserIds.remove(conversationId)
        }
    }
}

/** Tag 1: re-reads the active calls after the gateway reconnected. */
class RefreshCallsTask(
    private val app: DranoLinApp,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") tag: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = app.callManager.refreshCalls()
}

/** Tag 1: a new message becomes the entry's last message; it counts as unread unless it is ours or the chat is open. */
class NewMessageUpdate(
    private val message: MessageInfo,
    private val fromSelf: Boolean,
    private val isOpen: Boolean,
    @Suppress("UNUSED_PARAMETER") tag: Byte,
) : (Conversation) -> Conversation {
    override fun invoke(conv: Conversation): Conversation = conv.copy(
        lastMessage = message,
        unreadCount = if (fromSelf || isOpen) conv.unreadCount else conv.unreadCount + 1,
    )
}

/** Tag 9: applies a read/delivered receipt to the conversation entry. */
class ReceiptUpdate(
    private val receipt: ReceiptInfo,
    private val repository: MessageRepository,
    @Suppress("UNUSED_PARAMETER") tag: Byte,
) : (Conversation) -> Conversation {
    override fun invoke(conv: Conversation): Conversation {
        if (receipt.userId == repository.currentUserId()) {
            // Our own read on another device.
            if (receipt.type != "read") return conv
            val seq = maxOf(conv.lastReadSeq, receipt.seq)
            val caughtUp = conv.lastMessage == null || seq >= conv.lastMessage.seq
            return conv.copy(lastReadSeq = seq, unreadCount = if (caughtUp) 0 else conv.unreadCount)
        }
        return conv.copy(
            peerDeliveredSeq = maxOf(conv.peerDeliveredSeq, receipt.seq),
            peerReadSeq = if (receipt.type == "read") maxOf(conv.peerReadSeq, receipt.seq) else conv.peerReadSeq,
        )
    }
}
