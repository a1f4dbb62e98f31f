/*
 * Keeps an in-memory view of the user's conversations (`entries`) and each conversation's message
 * timeline (`chats`), and keeps both in step with a chat API and a socket reporter. Server calls
 * return conversations and messages, which are written into these collections through
 * `upsertItem`, `updateMessage` and `insertMessage`. Outgoing attachments appear at once as
 * pending local messages keyed by a client key, and the server's copy later replaces them. A
 * background loop started at construction pulls newer messages for every known timeline every 30
 * seconds.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import java.io.File
import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MessageRepository(
    val api: ChatApiClient,
    val reporter: ForegroundController,
    val scope: CoroutineScope,
    /** The signed-in user's id. */
    val currentUserId: () -> String?,
) {
    /**
     * Ordered list of conversations; `upsertItem` puts new ones at index 0 and `moveToTop`
     * reorders, so the order is whatever these calls leave.
     */
    val entries = SnapshotStateList<Conversation>()
    val loading = mutableStateOf(false)
    val error = mutableStateOf<String?>(null)
    /**
     * Timelines keyed by conversation id; only `getOrCreateChat` adds to it, and each new timeline
     * gets an initial fetch.
     */
    val chats = mutableMapOf<String, ChatTimeline>()
    /** The id of the conversation open on screen. */
    var openChatId: String? = null
    lateinit var mediaCache: MediaCache
    /** Until when (epoch ms) someone is shown typing, per conversation. */
    val typingUntil = SnapshotStateMap<String, Long>()
    /** Who is typing, per conversation. */
    val typingUserIds = SnapshotStateMap<String, String>()

    /**
     * Runs before the property initializers declared below it, but the first delay means the loop
     * only touches `chats` after construction has finished. Each poll launches its own coroutine
     * per timeline, so one slow fetch does not hold up the others.
     */
    init {
        scope.launch {
            while (isActive) {
                delay(30_000)
                chats.values.forEach { chat ->
                    scope.launch { fetchMessages(chat) }
                }
            }
        }
        scope.launch { reporter.bus.collect(RealtimeEventHandler(this@MessageRepository, 0)) }
    }

    val events = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val seenIds = mutableSetOf<String>()
    val pendingFiles = mutableMapOf<String, OutgoingFile>()
    val uploadedBlobHashes = mutableMapOf<String, String>()
    val progress = SnapshotStateMap<String, Float>()

    /** Shows the spinner while the conversation list is reloaded. */
    suspend fun load() {
        loading.value = true
        error.value = null
        reload()
        loading.value = false
    }

    /** Replaces the conversation list with the server's; a failure is kept in [error]. */
    suspend fun reload() {
        try {
            val list = api.listConversations()
            entries.clear()
            entries.addAll(list)
        } catch (e: ApiException) {
            error.value = e.message
        }
    }

    fun findEntry(id: String): Conversation? {
        return entries.find { it.id == id }
    }

    suspend fun createGroup(name: String, userIds: ArrayList<String>): Conversation {
        val conv = api.createGroupConversation(name, userIds)
        upsertItem(conv)
        return conv
    }

    suspend fun editMessage(message: MessageInfo, text: String) {
        val edited = api.updateMessage(message.id, text)
        updateMessage(edited)
    }

    /**
     * Deletes on the server, then keeps a local tombstone with text, attachment and reply cleared
     * instead of removing the message, so replies to it can show it as deleted.
     */
    suspend fun deleteMessage(message: MessageInfo) {
        api.deleteMessage(message.id)
        updateMessage(message.copy(text = "", attachment = null, replyTo = null, isDeleted = true))
    }

    /**
     * Skips all work when nothing would change: with latestSeq 42, lastReadSeq 42 and unreadCount
     * 0 it returns before updating the entry or notifying anyone.
     */
    fun markRead(conversationId: String) {
        val chat = chats[conversationId] ?: return
        val up = chat.latestSeq()
        val entry = findEntry(conversationId)
        if (entry == null || (up <= entry.lastReadSeq && entry.unreadCount <= 0)) return

        entries.indexOfFirst { it.id == conversationId }.takeIf { it >= 0 }?.let { i ->
            val current = entries[i]
            entries[i] = current.copy(lastReadSeq = up, unreadCount = 0)
        }

        // Reports the read position over the socket when connected; otherwise it falls back to a
        // REST patch whose failure is ignored.
        if (reporter.connected.value as Boolean) {
            reporter.sendEvent("read", conversationId, up)
        } else {
            scope.launch {
                runCatching { api.markRead(conversationId, up) }
            }
        }
    }

    suspend fun fetchMessages(chat: ChatTimeline) {
        // Example: a timeline whose latest seq is 10 gets a page with seq 11..30 and hasMore, so
        // the next request asks for messages after 30. A failed request, an empty page or hasMore
        // false ends the loop.
        var after = chat.latestSeq()
        // Pages through newer messages until the server reports no more.
        while (true) {
            val page = runCatching { api.listMessages(chat.conversationId, after = after) }.getOrNull() ?: break
            for (message in page.messages) {
                insertMessage(chat, message)
            }
            if (page.hasMore && page.messages.isNotEmpty()) {
                after = page.messages.last().seq
            } else {
                break
            }
        }
    }

    suspend fun openDirectChat(userId: String): Conversation {
        val item = api.createDirectConversation(userId)
        upsertItem(item)
        return item
    }

    fun updateItem(id: String, callback: (Conversation) -> Conversation) {
        val index = entries.indexOfFirst { it.id == id }
        if (index >= 0) {
            entries[index] = callback(entries[index])
        }
    }

    /**
     * The exact message is replaced and marked Sent; every message quoting it gets its reply
     * preview rebuilt from the new text and deleted flag, keeping the existing attachment type
     * only while the original is not deleted.
     */
    fun updateMessage(message: MessageInfo) {
        val cid = message.conversationId
        val mid = message.id
        val chat = chats[cid]
        if (chat != null) {
            val list = chat.messages
            for (i in 0 until list.size) {
                val uiMessage = list[i]
                val current = uiMessage.message
                val curId = current.id
                val currentReply = current.replyTo
                when {
                    curId == mid -> {
                        list[i] = UiMessage(message, DeliveryState.Sent)
                    }
                    currentReply != null && currentReply.id == mid -> {
                        val updatedReply = ReplyPreview(
                            id = currentReply.id,
                            senderId = currentReply.senderId,
                            senderName = currentReply.senderName,
                            senderAvatar = currentReply.senderAvatar,
                            text = message.text,
                            isDeleted = message.isDeleted,
                            attachmentType = if (message.isDeleted) "" else currentReply.attachmentType,
                        )
                        val updated = current.copy(replyTo = updatedReply)
                        list[i] = UiMessage(updated, uiMessage.state)
                    }
                }
            }
        }
        // Runs even when no timeline is loaded, so the conversation entry is still passed through
        // the `LastMessageUpdate` transform.
        updateItem(message.conversationId, LastMessageUpdate(message))
    }

    fun moveToTop(conversationId: String) {
        val index = entries.indexOfFirst { it.id == conversationId }
        // Index 0 is already at the top and -1 means not found, so only larger indexes move.
        if (index > 0) {
            val entry = entries.removeAt(index)
            entries.add(0, entry)
        }
    }

    suspend fun loadConversation(id: String): Conversation {
        val conversation = api.getConversation(id)
        upsertItem(conversation)
        return conversation
    }

    suspend fun syncConversation(id: String) {
        // Failures are ignored; the list keeps its previous state.
        runCatching { upsertItem(api.getConversation(id)) }
    }

    fun sendAttachment(conversationId: String, file: OutgoingFile, name: String?, replyTo: MessageInfo?) {
        val thumb = file.thumbnail
        val mediaType = file.type

        // Without a current user id the attachment is dropped with no message created.
        val token = currentUserId() ?: return
        val chat = getOrCreateChat(conversationId)
        // Images and voice/audio preview from the file itself; other types preview only if a
        // thumbnail exists, which is written beside the file with a ".t.jpg" suffix.
        val previewPath = if (mediaType == "image") {
            file.file.path
        } else if (thumb != null) {
            val output = File(file.file.path + ".t.jpg")
            output.outputStream().use { it.write(thumb) }
            output.path
        } else if (mediaType == "voice" || mediaType == "audio") {
            file.file.path
        } else null
        val msgId = "local-${UUID.randomUUID()}"
        // The client key ties the local pending copy to `pendingFiles`, to `progress` and to the
        // server echo that `insertMessage` later uses to drop the local copy.
        val clientKey = msgId
        val reply = replyTo?.let(::replyPreview)
        val media = Attachment(
            mediaType, file.mimeType, file.fileName, file.file.length(), file.width, file.height,
            file.duration, file.waveform, thumb != null, previewPath,
        )
        val now = OffsetDateTime.now().toString()
        val message = MessageInfo(id = msgId, conversationId = conversationId, senderId = token, clientKey = clientKey, text = name.orEmpty(), attachment = media, replyTo = reply, createdAt = now)
        pendingFiles[clientKey] = file
        progress.put(clientKey, 0.0f)
        // Shown as Pending before the send is launched, so the UI shows the message before the
        // network call starts.
        chat.messages.add(UiMessage(message, DeliveryState.Pending))
        scope.launch {
            sendAttachmentMessage(this@MessageRepository, chat, message)
        }
    }

    /** Shows [text] at once as a pending bubble and sends it through sendAttachmentMessage (no file). */
    fun sendText(conversationId: String, text: String, replyTo: MessageInfo?) {
        val sender = currentUserId() ?: return
        val chat = getOrCreateChat(conversationId)
        val msgId = "local-${UUID.randomUUID()}"
        val message = MessageInfo(
            id = msgId, conversationId = conversationId, senderId = sender, clientKey = msgId, text = text,
            replyTo = replyTo?.let(::replyPreview), createdAt = OffsetDateTime.now().toString(),
        )
        chat.messages.add(UiMessage(message, DeliveryState.Pending))
        scope.launch { sendAttachmentMessage(this@MessageRepository, chat, message) }
    }

    private fun replyPreview(it: MessageInfo) =
        ReplyPreview(it.id, it.senderId, it.senderName, it.senderAvatar, it.text, it.isDeleted, it.attachment?.type ?: "")

    fun getOrCreateChat(conversationId: String): ChatTimeline {
        return chats.getOrPut(conversationId) {
            val chat = ChatTimeline(conversationId)
            scope.launch { fetchMessages(chat) }
            chat
        }
    }

    fun upsertItem(item: Conversation) {
        val index = entries.indexOfFirst { it.id == item.id }
        if (index >= 0) {
            entries[index] = item
        } else {
            // New conversations go to the front; existing ones keep their position.
            entries.add(0, item)
        }
    }

    companion object {
        // Drops the local pending copy, skips known ids, and inserts after the last older sent message.
        @JvmStatic
        fun insertMessage(chat: ChatTimeline, message: MessageInfo) {
            // A server copy with the same client key and sender replaces the local pending copy.
            val duplicateIndex = chat.messages.indexOfFirst {
                message.clientKey != null && it.message.clientKey == message.clientKey && it.message.senderId == message.senderId
            }
            if (duplicateIndex >= 0) {
                chat.messages.removeAt(duplicateIndex)
            }
            if (chat.messages.any { it.message.id == message.id }) return

            var index = -1
            // Scans from the end for the last Sent message with a lower seq; pending items are
            // never anchors. Example: Sent 5, Sent 8, Pending, incoming 7 gives index 0, so 7
            // lands at position 1. With no anchor it goes to position 0.
            for (i in chat.messages.indices.reversed()) {
                val current = chat.messages[i]
                if (current.state == DeliveryState.Sent && current.message.seq < message.seq) {
                    index = i
                    break
                }
            }
            chat.messages.add(index + 1, UiMessage(message))
        }
    }
}
