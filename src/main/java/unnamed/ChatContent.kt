/*
 * The open conversation's screen: a top bar (back, title, voice and video call, details), then
 * either the details (ChatListContent variant 1) or the chat itself: banner and error rows, the
 * messages newest first in a reversed lazy column (ChatListContent variant 0 builds the rows) and
 * the input bar (text, reply preview, send or save an edit, the voice-note button, attach a file).
 * "Üye ekle" in the details opens the user picker in its add mode.
 */
package unnamed

import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.toMutableStateList
import app.dranolin.android.MainActivity
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun chatContent(c: Composer, activity: MainActivity, vm: SessionViewModel, chatId: String, scope: CoroutineScope) {
    val repo = vm.chatRepository
    val timeline = repo.getOrCreateChat(chatId)
    // The open chat is read: once its first page arrives (onAuthChanged ran before it existed) and on later loads,
    // but not while the app is in the background.
    if (repo.openChatId == chatId) repo.markRead(chatId)
    val chat = repo.findEntry(chatId)
    val banner = state<Any?>(c, null)
    val error = state<Any?>(c, null)
    val menu = state<Any?>(c, null)
    val showDetails = state<Any?>(c, false)
    val picking = state(c, false)
    if (picking.value) {
        group(c, "picker") { userPicker(c, vm, scope, chatId) { picking.value = false } }
        return
    }
    val title = chat?.let(::chatTitle) ?: "Sohbet"
    c.action("Geri") { vm.onAuthChanged(AuthHome) }
    c.text(title, 18)
    val calls = vm.app.callManager
    c.action("Sesli ara") { OpenCallAction(calls, activity, chatId, CallTarget(title), 0).invoke() }
    c.action("Görüntülü ara") { OpenCallAction(calls, activity, chatId, CallTarget(title), 1).invoke() }
    if (showDetails.value == true) {
        group(c, "details") { details(c, activity, vm, chatId, chat, scope, banner, error, menu, showDetails, picking) }
        return
    }
    c.action("Ayrıntılar") {
        menu.value = null
        showDetails.value = true
    }
    group(c, "chat") { messages(c, activity, vm, chatId, timeline, chat, scope, banner, error, menu) }
}

private fun messages(
    c: Composer, activity: MainActivity, vm: SessionViewModel, chatId: String, timeline: ChatTimeline, chat: Conversation?,
    scope: CoroutineScope, banner: MutableState<Any?>, error: MutableState<Any?>, menu: MutableState<Any?>,
) {
    val repo = vm.chatRepository
    val input = state<Any?>(c, "")
    val reply = state<Any?>(c, null)
    val editing = state<MessageInfo?>(c, null)
    val recording = state<Any?>(c, false)
    (banner.value as String?)?.let { TextRowBlock(it, 1).invoke(null, c, 0) }
    (error.value as String?)?.let { TextRowBlock(it, 2).invoke(null, c, 0) }
    val onEdit = { message: Any? -> editing.value = message as MessageInfo }
    val rows = ChatListContent(
        repo.typingUserIds[chatId] != null, ReversedListView(timeline.messages), timeline, chat, chatId, vm.currentUser, onEdit,
        banner, scope, repo, editing.value?.id, vm, activity, error, input, reply, menu,
    )
    LazyListBuilder.lazyColumn(c, rows)

    (reply.value as MessageInfo?)?.let { m ->
        c.text("↪ " + (m.senderName ?: "") + ": " + m.text.ifEmpty { attachmentLabel(m.attachment?.type.orEmpty(), m.attachment) }, 12)
        c.action("Yanıtı kaldır") { reply.value = null }
    }
    val edited = editing.value
    if (edited != null) {
        c.text("Mesaj düzenleniyor", 12)
        c.action("Düzenlemeyi bırak") {
            editing.value = null
            input.value = ""
        }
    }
    val text = (input.value as String).trim()
    // A change of the text tells the other members that we are typing, at most once every 3 s (their row goes after 5 s).
    val typingSentAt = c.remember { longArrayOf(0L) } as LongArray
    val onType = { v: Any? ->
        val now = System.currentTimeMillis()
        if (v != input.value && now - typingSentAt[0] >= 3000L) {
            typingSentAt[0] = now
            repo.reporter.sendEvent("typing", chatId, 0L)
        }
        input.value = v
    }
    AuthUiKt.textField("Mesaj", input.value as String, onType, null, "Mesaj yaz", null, false, null, false, 0, null, c, 0, 0, 0)
    AuthUiKt.primaryButton(if (edited != null) "Değişikliği kaydet" else "Gönder", {
        input.value = ""
        if (edited != null) {
            editing.value = null
            scope.request(error) { repo.editMessage(edited, text) }
        } else {
            repo.sendText(chatId, text, reply.value as MessageInfo?)
            reply.value = null
        }
    }, false, text.isNotEmpty(), null, c, 0, 0)

    val recorder = c.remember { VoiceRecorder(activity) } as VoiceRecorder
    if (recording.value == true) c.text("Kaydediliyor… Bırakınca gönderilir.", 12)
    AuthUiKt.holdButton(
        "Sesli mesaj",
        ActionTask(activity, activity.micPermissionLauncher, vm, recorder, recording, error, 3.toByte()),
        ActionTask(recorder, repo, chatId, recording, error, reply), c, 0,
    )
    val picker = c.remember {
        activity.resultRegistry.register("attach", ResultContract(3)) { uri: Any? ->
            if (uri != null) attach(activity, vm, chatId, uri as Uri, reply, error, scope)
        }
    } as ResultLauncher
    c.action("Dosya ekle") { picker.launch("*/*") }
}

/** Copies a picked file into the outbox and sends it, an image with its size and a thumbnail. */
private fun attach(
    activity: MainActivity, vm: SessionViewModel, chatId: String, uri: Uri, reply: MutableState<Any?>, error: MutableState<Any?>,
    scope: CoroutineScope,
) {
    val cache = vm.mediaCache
    val name = uri.lastPathSegment?.substringAfterLast('/')
    error.value = null
    scope.launch {
        try {
            val file = withContext(Dispatchers.IO) {
                val ext = name?.substringAfterLast('.', "").orEmpty()
                val copy = cache.copyUriToFile(uri, if (ext.isEmpty()) "" else ".$ext")
                val image = BitmapFactory.decodeFile(copy.path)
                val mime = activity.contentResolver.getType(uri) ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.lowercase())
                    ?: "application/octet-stream"
                OutgoingFile(copy, if (image != null) "image" else "file", mime, name, image?.width, image?.height, null, null, image?.let(cache::compressBitmap))
            }
            vm.chatRepository.sendAttachment(chatId, file, "", reply.value as MessageInfo?)
            reply.value = null
        } catch (e: FileTooLargeException) {
            error.value = "Dosya 100 MB'tan büyük olamaz."
        } catch (e: IOException) {
            error.value = "Dosya okunamadı."
        }
    }
}

/** The details: ChatListContent variant 1 with the members (getMembers); owners and admins can add more. */
private fun details(
    c: Composer, activity: MainActivity, vm: SessionViewModel, chatId: String, chat: Conversation?, scope: CoroutineScope,
    banner: MutableState<Any?>, error: MutableState<Any?>, menu: MutableState<Any?>, shown: MutableState<Any?>, picking: MutableState<Boolean>,
) {
    val members = state<Any?>(c, null)
    effect(c, chatId, scope) {
        try {
            members.value = vm.apiClient.getMembers(chatId).toMutableStateList()
        } catch (e: ApiException) {
            error.value = e.message
        }
    }
    val canManage = chat?.type == "group" && (chat.role == "owner" || chat.role == "admin")
    if (canManage) c.action("Üye ekle") { picking.value = true }
    LazyListBuilder.lazyColumn(
        c,
        ChatListContent(
            canManage, chat, vm, chatId, banner, error, state<Any?>(c, null), state<Any?>(c, null), scope, vm.chatRepository, menu,
            state<Any?>(c, null), activity, ListController(activity), members, vm.currentUser, shown,
        ),
    )
}
