/*
 * The signed-in user's screens around the chats: home (the conversation list with its actions),
 * the user picker (new chat or group, and the chat details' "add members"), the sessions list and
 * the group invite opened from a /g/<code> link. Each is built with the account screens' UI kit.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshotFlow
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Home: the conversation list, or one of its pages (1 the user picker, 2 the sessions). */
internal fun homeContent(c: Composer, vm: SessionViewModel, scope: CoroutineScope) {
    val page = state(c, 0)
    when (page.value) {
        1 -> group(c, "picker") { userPicker(c, vm, scope, null) { page.value = 0 } }
        2 -> group(c, "sessions") { sessions(c, vm, scope) { page.value = 0 } }
        else -> group(c, "list") { conversations(c, vm, scope, page) }
    }
}

private fun conversations(c: Composer, vm: SessionViewModel, scope: CoroutineScope, page: MutableState<Int>) {
    val repo = vm.chatRepository
    effect(c, Unit, scope) { LoaderCoroutine(repo, 0)(this) }
    AuthUiKt.logoHeader(0, c, 0, 1)
    c.action("Yeni sohbet") { page.value = 1 }
    c.action("Oturumlar") { page.value = 2 }
    AuthUiKt.switchRow("Arka planda bağlı kal", vm.backgroundEnabled.value, { on: Any? ->
        vm.backgroundEnabled.value = on as Boolean
        vm.app.settings.prefs.edit().putBoolean("background", on).apply()
        vm.updateBackgroundService()
    }, c, 0)
    c.action("Çıkış yap") { vm.logout() }
    if (repo.loading.value) c.text("Sohbetler yükleniyor…", 12)
    AuthUiKt.errorMessage(repo.error.value, c, 0)
    if (repo.entries.isEmpty() && !repo.loading.value) c.text("Henüz sohbetin yok. Yeni sohbet başlat.")
    LazyListBuilder.lazyColumn(c) { b: LazyListBuilder ->
        for (chat in repo.entries) LazyListBuilder.item(b, chat.id, { _: Any?, composer: Any?, _: Any? -> row(composer as Composer, vm, chat) }, 2)
    }
}

/** A conversation row: title, the last message, the unread count and the peer's online state; a click opens it. */
private fun row(c: Composer, vm: SessionViewModel, chat: Conversation) {
    val title = chatTitle(chat)
    c.clickable({ vm.onAuthChanged(AuthChat(chat.id)) }) {
        ChatScreensKt.AvatarBadge(title, chat.peer?.id ?: chat.id, 48, chat.peer?.online == true, c, 0, 0)
        c.text(title, 16)
        if (chat.peer?.online == true && chat.type != "group") c.text("çevrimiçi", 12)
        chat.lastMessage?.let { m ->
            c.text(if (m.isDeleted) "Bu mesaj silindi." else m.text.ifEmpty { m.attachment?.let { attachmentLabel(it.type, it) }.orEmpty() }, 13)
        }
        if (chat.unreadCount > 0) c.text("${chat.unreadCount} okunmamış", 12)
    }
}

/**
 * Finds users by name (ActionTask tag 2) and collects a selection (ItemListContent rows and chips).
 * From home it opens a direct chat with one user and no title (openDirectChat) or creates a group
 * (tag 5); with [addTo] it adds the selected users to that conversation (tag 6) and [close]s.
 */
internal fun userPicker(c: Composer, vm: SessionViewModel, scope: CoroutineScope, addTo: String?, close: () -> Unit) {
    val query = state<Any?>(c, "")
    val results = state<Any?>(c, null)
    val selected = c.remember { SnapshotStateList<User>() } as SnapshotStateList<User>
    val title = state<Any?>(c, "")
    val loading = state<Any?>(c, false)
    val error = state<Any?>(c, null)
    c.text(if (addTo == null) "Yeni sohbet" else "Üye ekle", 22)
    AuthUiKt.textField("Kullanıcı ara", query.value as String, { v: Any? -> query.value = v }, null, "ad ya da kullanıcı adı", null, false, null, false, 0, null, c, 0, 0, 0)
    AuthUiKt.primaryButton("Ara", ActionTask(scope, loading, error, vm, query, results, 2.toByte()), loading.value == true, true, null, c, 0, 0)
    AuthUiKt.errorMessage(error.value as String?, c, 0)
    group(c, "chips") {
        LazyListBuilder.lazyColumn(c) { b: LazyListBuilder -> b.items(selected.size, null, null, ItemListContent(selected, selected, 2.toByte())) }
    }
    (results.value as List<*>?)?.let { found ->
        if (found.isEmpty()) c.text("Kimse bulunamadı.")
        LazyListBuilder.lazyColumn(c) { b: LazyListBuilder -> b.items(found.size, null, null, ItemListContent(found, selected, 1.toByte())) }
    }
    val busy = loading.value == true
    if (addTo != null) {
        AuthUiKt.primaryButton("Üyeleri ekle", {
            ActionTask(scope, loading, error, vm, addTo, ArrayList(selected)).invoke()
            // Tag 6 goes back to the chat that is already open, so the picker closes itself once it is done.
            scope.launch {
                snapshotFlow { loading.value }.first { it == false }
                if (error.value == null) close()
            }
        }, busy, selected.isNotEmpty(), null, c, 0, 0)
    } else {
        AuthUiKt.textField("Grup adı", title.value as String, { v: Any? -> title.value = v }, null, null, null, false, null, false, 0, null, c, 0, 0, 0)
        if (selected.size == 1 && (title.value as String).isBlank()) {
            AuthUiKt.primaryButton("Sohbeti aç", {
                loading.value = true
                scope.request(error) {
                    try {
                        vm.onAuthChanged(AuthChat(vm.chatRepository.openDirectChat(selected[0].id).id))
                    } finally {
                        loading.value = false
                    }
                }
            }, busy, true, null, c, 0, 0)
        } else {
            AuthUiKt.primaryButton("Grup oluştur", ActionTask(scope, loading, error, vm, ArrayList(selected), title, 5.toByte()), busy,
                selected.isNotEmpty() && (title.value as String).isNotBlank(), null, c, 0, 0)
        }
    }
    c.action("Vazgeç", close)
}

/** The account's signed-in devices (reloadSessions); another one can be signed out (revokeSessionAndReload). */
private fun sessions(c: Composer, vm: SessionViewModel, scope: CoroutineScope, close: () -> Unit) {
    val list = state<Any>(c, emptyList<Session>())
    val status = state<Any>(c, "Oturumlar yükleniyor…")
    effect(c, Unit, scope) { reloadSessions(vm, list, status) }
    c.text("Oturumlar", 22)
    (status.value as String).takeIf { it.isNotEmpty() }?.let { c.text(it, 12) }
    for (session in list.value as List<*>) {
        val s = session as Session
        group(c, s.id) {
            c.text(s.name?.ifBlank { null } ?: s.platform ?: "Bilinmeyen cihaz")
            (s.lastSeenAt ?: s.createdAt)?.let(KtUtils::toBestEffort)?.let {
                c.text("Son görülme: " + it.format(DateTimeFormatter.ofPattern("d MMMM HH:mm", KtUtils.DEFAULT_LOCALE)), 12)
            }
            if (s.current) c.text("bu cihaz", 12) else c.action("Oturumu kapat") { scope.launch { revokeSessionAndReload(vm, s, list, status) } }
        }
    }
    c.action("Geri", close)
}

/** A group invite (/g/<code>): its title and size, joining it, or going home. */
internal fun inviteContent(c: Composer, vm: SessionViewModel, code: String, scope: CoroutineScope) {
    val invite = state<Invite?>(c, null)
    val error = state<Any?>(c, null)
    val loading = state(c, false)
    effect(c, code, scope) {
        try {
            invite.value = vm.apiClient.getInvite(code)
        } catch (e: ApiException) {
            error.value = e.message
        }
    }
    AuthUiKt.logoHeader(0, c, 0, 1)
    val shown = invite.value
    val body = when {
        shown != null -> (shown.title?.ifBlank { null } ?: "Grup") + " · ${shown.memberCount} üye"
        error.value == null -> "Davet yükleniyor…"
        else -> "Bu davet açılamadı."
    }
    AuthUiKt.screenTitle("Grup daveti", body, c, 0)
    shown?.description?.takeIf { it.isNotBlank() }?.let { c.text(it) }
    AuthUiKt.errorMessage(error.value as String?, c, 0)
    AuthUiKt.primaryButton("Gruba katıl", {
        loading.value = true
        scope.request(error) {
            try {
                val joined = vm.apiClient.acceptInvite(code)
                vm.chatRepository.upsertItem(joined)
                vm.onAuthChanged(AuthChat(joined.id))
            } finally {
                loading.value = false
            }
        }
    }, loading.value, shown != null, null, c, 0, 0)
    c.action("Vazgeç") { vm.onAuthChanged(AuthHome) }
}
