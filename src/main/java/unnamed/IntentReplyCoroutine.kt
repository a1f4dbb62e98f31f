/*
 * Suspend helpers that back notification actions, username checks, attachment sending, token
 * submission, call-room teardown, latest-only execution and change-driven emission. Each works on
 * state handed in by the caller: MutableState holders for UI, a repository whose maps are keyed by
 * message id, or a room guarded by its own lock. Several swallow ordinary exceptions and rely on a
 * finally block or a follow-up step for cleanup, so callers see no failure. Server calls run in
 * the caller's coroutine, except the file upload, which switches to Dispatchers.IO.
 */
package unnamed

import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Intent
import app.dranolin.android.DranoLinApp
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState
import kotlin.Pair as Point2

/**
 * Handles the reply and read actions of a chat notification, then finishes the broadcast.
 */
internal suspend fun handleIntentReply(
    intent: Intent,
    app: DranoLinApp,
    sessionId: String,
    pendingResult: BroadcastReceiver.PendingResult
) {
    try {
        when (intent.action) {
            "app.dranolin.REPLY" -> {
                // The reply is read from the RemoteInput key "text". A missing bundle or key, or
                // text that is only whitespace, ends up empty and skips sending.
                val text = RemoteInput.getResultsFromIntent(intent)
                    ?.getCharSequence("text")?.toString()?.trim().orEmpty()
                if (text.isNotEmpty()) {
                    // Each reply gets a fresh random UUID as its client message id.
                    val sent = app.api.sendMessage(sessionId, UUID.randomUUID().toString(), text, null, null)
                    try {
                        app.api.markRead(sessionId, sent.seq)
                    } catch (ignored: Throwable) {
                        // marking the chat as read is best effort
                    }
                    // The notification is cleared only after a successful send. If sendMessage
                    // throws, the outer catch drops the action and the notification stays.
                    app.notifications.clear(sessionId)
                }
            }
            "app.dranolin.READ" -> {
                // A missing extra reads as 0, so markRead is skipped while the notification is
                // still cleared.
                val seq = intent.getLongExtra("seq", 0L)
                app.notifications.clear(sessionId)
                if (seq > 0) app.api.markRead(sessionId, seq)
            }
        }
    } catch (ignored: Exception) {
        // a failed notification action is dropped
    } finally {
        // Finishing in finally releases the broadcast on every path, including failures.
        pendingResult.finish()
    }
}

/**
 * Resets the result, then for names of at least three characters after trimming and lowercasing
 * waits 450 ms and stores a Point2 of availability and message text. For example, " Ab " becomes
 * "ab", has length 2, and returns with the result left null. A server failure also leaves it null.
 */
suspend fun checkUsername(
    usernameState: MutableState<String>,
    usernameCheck: MutableState<Point2<Boolean, String>?>,
    vm: SessionViewModel
) {
    val observedReference = usernameState
    usernameCheck.value = null
    val normalized = observedReference.value.trim().lowercase()
    if (normalized.length < 3) {
        return
    }
    // debounce before asking the server
    delay(450L)
    // For a taken name, the server's message is used, or a fixed fallback text when the server
    // sends none.
    runCatching { vm.apiClient.isUsernameAvailable(normalized) }
        .onSuccess { availability ->
            usernameCheck.value =
                Point2(
                    availability.available,
                    if (availability.available) "Bu kullan\u0131c\u0131 ad\u0131 bo\u015fta" else availability.message ?: "Bu kullan\u0131c\u0131 ad\u0131 al\u0131nm\u0131\u015f."
            )
        }
}

/**
 * Uploads the pending attachment of [message], if there is one, and sends the message.
 * On success the local file is moved into the media directory and the chat is updated;
 * on failure the matching unsent bubble is marked as failed.
 */
internal suspend fun sendAttachmentMessage(
    repo: MessageRepository,
    request: ChatTimeline,
    message: MessageInfo
) {
    val messages = request.messages
    val chatId = request.conversationId
    val messageId = message.id
    val api = repo.api
    try {
        // An entry here means the message has an attachment. Without one, blobHash stays null and
        // only text is sent.
        val spec = repo.pendingFiles[messageId]
        var blobHash: String? = null
        if (spec != null) {
            // A hash cached by an earlier attempt skips a second upload, so a retry after a failed
            // send reuses the stored blob.
            blobHash =
                repo.uploadedBlobHashes[messageId]
                    ?: withContext(Dispatchers.IO) {
                        api.uploadFile(
                            spec.file,
                            spec.toJson(),
                            spec.fileName,
                            spec.mimeType,
                            { progress -> repo.progress[messageId] = progress },
                            spec.thumbnail
                        )
                    }.blobHash
            // The hash is stored before sending, so it survives a sendMessage failure for the next
            // retry.
            repo.uploadedBlobHashes[messageId] = blobHash
        }
        val sent = api.sendMessage(chatId, message.id, message.text, message.replyTo?.id, blobHash)
        if (spec != null) {
            val file = spec.file
            val session = repo.mediaCache
            if (session != null) {
                val mediaDir = session.mediaDir
                // blobHash is non-null here because spec is. The file moves into the media
                // directory under its hash and is deleted if the rename fails.
                if (!file.renameTo(File(mediaDir, blobHash!!))) file.delete()
                val thumbnail = spec.thumbnail
                if (thumbnail != null) {
                    FileOutputStream(File(mediaDir, blobHash + ".t")).use { it.write(thumbnail) }
                }
            }
            // This sibling file is removed even when there is no session.
            File(file.path + ".t.jpg").delete()
            repo.pendingFiles.remove(messageId)
            repo.uploadedBlobHashes.remove(messageId)
            repo.progress.remove(messageId)
        }
        MessageRepository.insertMessage(request, sent)
        repo.updateItem(chatId) { it.copy(lastMessage = sent) }
        repo.moveToTop(chatId)
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine stops instead of marking the bubble failed.
        if (e is CancellationException) throw e
        // Only the first unsent bubble with this id is marked Failed. A Sent copy is left alone,
        // and no match leaves the list unchanged.
        val index =
            messages.indexOfFirst { it.message.id == messageId && it.state != MessageState.Sent }
        if (index >= 0) {
            messages[index] = UiMessage(message, MessageState.Failed)
        }
    }
}

/**
 * Revokes the session, then refreshes listState and statusState through reloadSessions.
 */
suspend fun revokeSessionAndReload(
    vm: SessionViewModel,
    session: Session,
    listState: MutableState<Any>,
    statusState: MutableState<Any>
) {
    try {
        vm.apiClient.revokeSession(session.id)
    } catch (ignored: Throwable) {
        // ignored; the sessions are reloaded below either way
    }
    reloadSessions(vm, listState, statusState)
}

/** Loads the account's sessions into [listState]; [statusState] gets "" or the error text. */
suspend fun reloadSessions(
    vm: SessionViewModel,
    listState: MutableState<Any>,
    statusState: MutableState<Any>
) {
    try {
        listState.value = vm.apiClient.getSessions()
        statusState.value = ""
    } catch (e: ApiException) {
        statusState.value = e.message
    }
}

/**
 * Tears the room down once under its state lock, unless it is already disconnected.
 */
internal suspend fun disconnectRoom(room: CallRoom, stop: CallStop) {
    val mutex = room.stateLock
    mutex.lock()
    try {
        // The state check makes any later call a no-op, and the lock keeps concurrent callers from
        // tearing down twice.
        if (room.state != RoomState.DISCONNECTED) {
            room.connectionMonitor.stop()
            room.reconnecting = false
            room.state = RoomState.DISCONNECTED
            room.cleanup()
            val jvmClient = room.engine
            jvmClient.c("Normal Closure")
            room.participantManager.release()
            // The disconnect event is posted on the room's own scope and awaited, so it is
            // delivered before that scope is cancelled below.
            room.eventBus
                .post(RoomDisconnectedEvent(), room.coroutineScope)
                .join()
            room.coroutineScope.cancel(null)
        }
    } finally {
        // Unlocking in finally frees the lock even if a teardown step throws.
        mutex.unlock(null)
    }
}

/**
 * Cancels and awaits the previous run kept in [ref], then runs [action] on the value made by
 * [create]. The slot is cleared afterwards unless a newer run has taken it.
 */
internal suspend fun runLatest(
    ref: AtomicReference<LatestJob?>,
    scope: CoroutineScope,
    create: (CoroutineScope) -> Any?,
    action: suspend (Any?) -> Any?
): Any? {
    val job = childJob(scope.coroutineContext)
    val described = LatestJob(job, create(scope))
    // The new entry is published before waiting, so a later caller cancels this run rather than
    // the older one. The previous job is joined before action starts.
    ref.getAndSet(described)?.let { previous ->
        previous.job.cancel(null)
        previous.job.join()
    }
    try {
        return action(described.value)
    } finally {
        // The loop ends once this run's entry is cleared or a newer entry has replaced it. A newer
        // entry is left in place.
        while (!(ref.compareAndSet(described, null) || ref.get() !== described)) {
            // retry until the slot is cleared or taken by a newer run
        }
    }
}

/**
 * Emits the value of [block] and emits it again whenever the channel signals a change and the
 * value differs from the last one emitted. Never returns normally.
 */
suspend fun collectUntilDone(collector: FlowCollector<Any?>, block: () -> Any?) {
    val scope = RenderOptions(24, false)
    scope.manager = DefaultObserverManager()
    // A buffer of one holds a pending change signal while the loop is busy emitting.
    val channel = Channel<Unit>(1)
    try {
        var last = scope.observe(channel, block)
        collector.emit(last)
        channel.receive()
        while (true) {
            val next = scope.observe(channel, block)
            // Comparison uses equals, so a recomputed equal value is not emitted again.
            if (next != last) {
                collector.emit(next)
                last = next
            }
            channel.receive()
        }
    } finally {
        (scope.manager as ObserverManager?)?.detach(channel)
        val manager = scope.manager as ObserverManager?
        if (manager == null) {
            throwIllegalState("Called dispose on a manager that has been disposed of")
        }
        manager.dispose()
        scope.manager = null
    }
}
