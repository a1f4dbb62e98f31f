/*
 * The composable blocks of the chat list (ChatListContent variant 0) and of the chat details list
 * (variant 1). Each is the body of a ComposableBlock: invoked with the item scope, the Composer and
 * the change flags (ListItemsBlock also with the item index), it shows its part through the UI kit,
 * which the stand-in renderer records. Actions run in the screen's coroutine scope, and an
 * ApiException's message becomes the screen's error line.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun Composer.text(value: String, size: Int = 14) =
    TextKt.text(value, null, 0L, TimeKt.sp(size), null, null, 0L, null, 0L, 0, false, 0, 0, null, this, 0, 0, 0)

internal fun Composer.action(label: String, onClick: () -> Unit) =
    AuthUiKt.textButton(label, onClick, 0L, this, 0, 4)

/** A node with a clickable modifier; the renderer labels it with the texts shown inside. */
internal inline fun Composer.clickable(noinline onClick: () -> Unit, content: () -> Unit) {
    startReusableNode()
    ComposeKt.set(AuthStrings.SetModifier, this, ClickableKt.clickable(ModifierDefaults.base, true, null, onClick, 0))
    content()
    end(true)
}

/** Clears [error] and runs [block] in this scope; an ApiException's message goes to [error]. */
internal fun CoroutineScope.request(error: MutableState<Any?>, block: suspend () -> Unit) {
    error.value = null
    launch {
        try {
            block()
        } catch (e: ApiException) {
            error.value = e.message
        }
    }
}

internal fun chatTitle(chat: Conversation): String =
    chat.peer?.name?.takeIf { chat.type != "group" } ?: chat.title.ifBlank { "Sohbet" }

private fun clock(ms: Int): String = "%d:%02d".format(ms / 60000, ms / 1000 % 60)

internal fun attachmentLabel(type: String, attachment: Attachment?): String = when (type) {
    "voice" -> "Sesli mesaj" + (attachment?.duration?.let { " " + clock(it) } ?: "")
    "image" -> "Fotoğraf"
    "video" -> "Video"
    "audio" -> "Ses"
    else -> "Dosya" + (attachment?.fileName?.let { ": $it" } ?: "")
}

private fun roleName(role: String): String = when (role) {
    "owner" -> "Kurucu"
    "admin" -> "Yönetici"
    else -> "Üye"
}

/** Tag 1 `(chat, chatId)`: the typing row. Tag 3 `(vm, chatId)`: the details' notification switch. */
class PairBlock(private val first: Any?, private val second: Any?, private val tag: Byte) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (tag.toInt() == 1) {
            val chat = first as Conversation?
            val name = chat?.peer?.name?.takeIf { chat.type != "group" }
            c.text(if (name != null) "$name yazıyor…" else "Yazıyor…", 13)
            return Unit
        }
        val vm = first as SessionViewModel
        val chatId = second as String
        val muted = vm.chatRepository.findEntry(chatId)?.isMuted() == true
        c.text(if (muted) "Bildirimler kapalı" else "Bildirimler açık")
        c.action(if (muted) "Bildirimleri aç" else "8 saat sessize al") {
            vm.viewModelScope.launch { runCatching { vm.muteConversation(chatId, if (muted) 0L else 8 * 3600L) } }
        }
        return Unit
    }
}

/** Tag 0 `(LocalDate)`: a day separator. Tag 1 `(chat)`: the details header. */
class ValueBlock(private val value: Any?, private val tag: Byte) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (tag.toInt() == 0) {
            val date = value as LocalDate
            val today = LocalDate.now()
            c.text(
                when (date) {
                    today -> "Bugün"
                    today.minusDays(1) -> "Dün"
                    else -> date.format(DateTimeFormatter.ofPattern(if (date.year == today.year) "d MMMM" else "d MMMM yyyy", KtUtils.DEFAULT_LOCALE))
                },
                12,
            )
            return Unit
        }
        val chat = value as Conversation?
        if (chat == null) {
            c.text("Sohbet bulunamadı.")
            return Unit
        }
        val title = chatTitle(chat)
        ChatScreensKt.AvatarBadge(title, chat.peer?.id ?: chat.id, 72, chat.peer?.online == true, c, 0, 0)
        c.text(title, 22)
        if (chat.type == "group") c.text("Grup · ${chat.memberCount} üye", 13) else chat.peer?.let { c.text("@" + it.username, 13) }
        chat.description?.takeIf { it.isNotBlank() }?.let { c.text(it) }
        return Unit
    }
}

/** Tag 0: the "loading older messages" row. Tag 2: the members list while it loads. */
class StaticBlock(private val tag: Byte) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (composer as Composer).text(if (tag.toInt() == 0) "Eski mesajlar yükleniyor…" else "Üyeler yükleniyor…", 12)
        return Unit
    }
}

/** Tag 1: the banner (info) line. Tag 2: the error line. */
class TextRowBlock(private val value: String, private val tag: Byte) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (tag.toInt() == 2) AuthUiKt.errorMessage(value, c, 0) else c.text(value)
        return Unit
    }
}

/** An image's picture (its thumbnail when the server has one) through the media cache, loaded once it is shown. */
private fun picture(c: Composer, vm: SessionViewModel, scope: CoroutineScope, image: Attachment) {
    val token = image.id ?: image.localPath ?: return
    val thumb = image.id != null && image.hasThumb
    val bitmap = state(c, vm.mediaCache.getCachedBitmap(token, PICTURE_SIDE, thumb))
    effect(c, token, scope) {
        if (bitmap.value == null) bitmap.value = vm.mediaCache.loadBitmap(token, thumb, PICTURE_SIDE, image.localPath)
    }
    bitmap.value?.let { ImageKt.image(it, attachmentLabel(image.type, image), ModifierDefaults.base, c, 0, 0) }
}

private const val PICTURE_SIDE = 480

/**
 * One message of the chat list: sender (in groups, at the start of a run), reply preview, text or
 * attachment (an image also with its picture), time and delivery state. A click opens its menu
 * (`menu` holds the message): reply (into `reply`), copy, play a voice note, and for the user's own
 * messages edit (the text goes to `input` and the message to `onEdit`) and delete. `editingId`
 * marks the message being edited.
 */
class MessageRowBlock(
    private val item: UiMessage,
    private val account: Account?,
    private val onEdit: Function1<Any?, Any?>?,
    private val messages: List<*>,
    private val index: Int,
    private val chat: Conversation?,
    private val banner: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val repo: MessageRepository,
    private val editingId: String?,
    private val vm: SessionViewModel,
    private val context: Context,
    private val error: MutableState<Any?>,
    private val input: MutableState<Any?>,
    private val reply: MutableState<Any?>,
    private val menu: MutableState<Any?>,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        val m = item.message
        if (m.type == "system") {
            c.text(m.text, 12)
            return Unit
        }
        val own = account != null && m.senderId == account.id
        val older = (messages.getOrNull(index + 1) as UiMessage?)?.message
        val newDay = older == null || KtUtils.toBestEffort(older.createdAt)?.toLocalDate() != KtUtils.toBestEffort(m.createdAt)?.toLocalDate()
        if (!own && chat?.type == "group" && (newDay || older!!.senderId != m.senderId || older.type == "system")) {
            c.text(m.senderName ?: "?", 12)
        }
        val open = (menu.value as? MessageInfo)?.id == m.id
        val attachment = m.attachment
        c.clickable({ menu.value = if (open) null else m }) {
            m.replyTo?.let {
                c.text("↪ " + (it.senderName ?: "") + ": " + if (it.isDeleted) "Silinmiş mesaj" else it.text.ifEmpty { attachmentLabel(it.attachmentType, null) }, 12)
            }
            if (m.isDeleted) {
                c.text("Bu mesaj silindi.")
            } else {
                if (attachment?.type == "image") picture(c, vm, scope, attachment)
                if (attachment != null) c.text(attachmentLabel(attachment.type, attachment))
                if (m.text.isNotEmpty()) c.text(m.text)
            }
            val time = KtUtils.toBestEffort(m.createdAt)?.format(DateTimeFormatter.ofPattern("HH:mm")).orEmpty()
            val status = if (!own) "" else when (item.state) {
                MessageState.Pending -> " · Gönderiliyor"
                MessageState.Failed -> " · Gönderilemedi"
                else -> when {
                    chat != null && m.seq > 0 && chat.peerReadSeq >= m.seq -> " · Okundu"
                    chat != null && m.seq > 0 && chat.peerDeliveredSeq >= m.seq -> " · İletildi"
                    else -> " · Gönderildi"
                }
            }
            val edited = if (m.id == editingId) " · düzenleniyor" else if (m.editedAt != null && !m.isDeleted) " · düzenlendi" else ""
            c.text(time + edited + status, 11)
        }
        if (!open || m.isDeleted) return Unit
        c.action("Yanıtla") {
            reply.value = m
            menu.value = null
        }
        if (m.text.isNotEmpty()) {
            c.action("Kopyala") {
                context.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText("", m.text))
                banner.value = "Kopyalandı."
                menu.value = null
            }
        }
        if (attachment != null && attachment.type == "voice") {
            c.action("Oynat") {
                menu.value = null
                scope.launch {
                    try {
                        vm.player.play(attachment.id.orEmpty(), attachment.localPath?.let(::File))
                    } catch (e: Exception) {
                        error.value = "Sesli mesaj oynatılamadı."
                    }
                }
            }
        }
        if (own && item.state == MessageState.Sent) {
            c.action("Düzenle") {
                input.value = m.text
                onEdit?.invoke(m)
                menu.value = null
            }
            c.action("Sil") {
                menu.value = null
                scope.request(error) { repo.deleteMessage(m) }
            }
        }
        return Unit
    }
}

/**
 * Admin actions of the details screen. The first constructor edits the group's title (`first`)
 * and description (`second`); the second shows, copies, shares and revokes the group's invite
 * link (the code is held in `first`); the revocation asks first (`menu`) and runs
 * GroupAdminAction 0.
 */
class ActionsBlock private constructor(
    private val tag: Int,
    private val scope: CoroutineScope,
    private val vm: SessionViewModel,
    private val chatId: String,
    private val chat: Conversation?,
    private val first: MutableState<Any?>,
    private val second: MutableState<Any?>?,
    private val repo: MessageRepository?,
    private val error: MutableState<Any?>,
    private val banner: MutableState<Any?>,
    private val context: Context?,
    private val clipboard: ListController?,
    private val menu: MutableState<Any?>,
) : (Any?, Any?, Any?) -> Any? {
    constructor(
        title: MutableState<Any?>, description: MutableState<Any?>, chat: Conversation?, scope: CoroutineScope,
        repo: MessageRepository, vm: SessionViewModel, chatId: String, error: MutableState<Any?>,
        banner: MutableState<Any?>, menu: MutableState<Any?>,
    ) : this(0, scope, vm, chatId, chat, title, description, repo, error, banner, null, null, menu)

    constructor(
        scope: CoroutineScope, vm: SessionViewModel, chatId: String, code: MutableState<Any?>,
        banner: MutableState<Any?>, error: MutableState<Any?>, menu: MutableState<Any?>, context: Context,
        chat: Conversation?, clipboard: ListController,
    ) : this(1, scope, vm, chatId, chat, code, null, null, error, banner, context, clipboard, menu)

    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (tag == 0) {
            val title = (first.value as String?) ?: chat?.title.orEmpty()
            val description = (second!!.value as String?) ?: chat?.description.orEmpty()
            c.text("Grup bilgileri", 16)
            AuthUiKt.textField("Grup adı", title, { v: Any? -> first.value = v }, null, null, null, false, null, false, 0, null, c, 0, 0, 0)
            AuthUiKt.textField("Açıklama", description, { v: Any? -> second.value = v }, null, null, null, false, null, false, 0, null, c, 0, 0, 0)
            c.action("Kaydet") {
                scope.request(error) {
                    vm.apiClient.updateConversation(chatId, title.trim(), description.trim())
                    repo!!.syncConversation(chatId)
                    banner.value = "Grup bilgileri kaydedildi."
                }
            }
            return Unit
        }
        val code = first.value as String?
        c.text("Davet bağlantısı", 16)
        if (code == null) {
            c.action("Davet bağlantısı oluştur") { scope.request(error) { first.value = vm.apiClient.createInvite(chatId) } }
            return Unit
        }
        val link = vm.apiClient.baseUrl + "/g/" + code
        c.text(link)
        c.action("Kopyala") {
            clipboard!!.setText(link)
            banner.value = "Bağlantı kopyalandı."
        }
        c.action("Paylaş") {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
            context!!.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        if (menu.value != CANCEL_INVITE) {
            c.action("Bağlantıyı iptal et") { menu.value = CANCEL_INVITE }
            return Unit
        }
        c.text("Bağlantı iptal edilsin mi? Onunla artık kimse katılamaz.")
        c.action("Evet, iptal et") {
            menu.value = null
            scope.request(error) {
                GroupAdminAction(vm, chatId, first, 0)()
                banner.value = "Davet bağlantısı iptal edildi."
            }
        }
        c.action("Vazgeç") { menu.value = null }
        return Unit
    }
}

/** The menu state's value while the invite's cancellation waits for a confirmation. */
private const val CANCEL_INVITE = "cancel-invite"

/** The members section header: the member count, and for admins how to manage members. */
class HeaderBlock(
    private val chat: Conversation?,
    private val canManage: Boolean,
    private val vm: SessionViewModel,
    private val chatId: String,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        val count = (vm.chatRepository.findEntry(chatId) ?: chat)?.memberCount ?: 0
        c.text(if (count > 0) "Üyeler ($count)" else "Üyeler", 16)
        if (canManage) c.text("Rolünü değiştirmek ya da çıkarmak için bir üyeye dokun.", 12)
        return Unit
    }
}

/**
 * One member row of the details list (index into `list`). An owner or admin opens a member's menu
 * (`menu` holds the member id) to change the role or remove the member (after a confirmation,
 * through GroupAdminAction 1); the change is applied to the shown list as well.
 */
class ListItemsBlock(
    private val list: List<*>,
    private val account: Account?,
    private val chat: Conversation?,
    private val scope: CoroutineScope,
    private val vm: SessionViewModel,
    private val repo: MessageRepository,
    private val chatId: String,
    private val banner: MutableState<Any?>,
    private val error: MutableState<Any?>,
    private val menu: MutableState<Any?>,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(itemScope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        val member = list[index as Int] as Member
        val me = account?.id == member.id
        val name = member.name ?: member.username ?: "?"
        val canManage = !me && (chat?.role == "owner" || chat?.role == "admin") && member.role != "owner"
        val row = {
            ChatScreensKt.AvatarBadge(name, member.id, 40, false, c, 0, 0)
            c.text(name + if (me) " (sen)" else "")
            member.username?.let { c.text("@$it", 13) }
            c.text(roleName(member.role), 12)
        }
        if (!canManage) {
            row()
            return Unit
        }
        val open = menu.value == member.id
        c.clickable({ menu.value = if (open) null else member.id }) { row() }
        if (menu.value == "remove:" + member.id) {
            c.text("$name gruptan çıkarılsın mı?")
            c.action("Evet, çıkar") {
                menu.value = null
                scope.request(error) {
                    GroupAdminAction(vm, chatId, member, 1)()
                    (list as? MutableList<Any?>)?.remove(member)
                    repo.syncConversation(chatId)
                    banner.value = "$name gruptan çıkarıldı."
                }
            }
            c.action("Vazgeç") { menu.value = null }
        }
        if (!open) return Unit
        val admin = member.role == "admin"
        c.action(if (admin) "Yöneticilikten çıkar" else "Yönetici yap") {
            menu.value = null
            scope.request(error) {
                val role = if (admin) "member" else "admin"
                vm.apiClient.updateMemberRole(chatId, member.id, role)
                (list as? MutableList<Any?>)?.let { l -> l.indexOf(member).takeIf { it >= 0 }?.let { l[it] = member.copy(role = role) } }
                banner.value = if (admin) "$name artık üye." else "$name artık yönetici."
            }
        }
        c.action("Gruptan çıkar") { menu.value = "remove:" + member.id }
        return Unit
    }
}

/** Tag 1: the details footer, whose button closes the details (the state is the shown flag). */
class StateBlock(private val state: MutableState<Any?>, private val tag: Byte) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (composer as Composer).action("Sohbete dön") { state.value = false }
        return Unit
    }
}

/** Tag 6: the key of a member row (its id). */
class KeySelector(private val tag: Byte) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = (item as Member).id
}

/** Tag 8: the key of row i, `selector(list[i])`. */
class KeyFactory(private val selector: (Any?) -> Any?, private val list: List<*>, private val tag: Byte) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = selector(list[index as Int])
}

/** Tag 2: the content type of row i (none, as `items(list)` gives). */
class ContentTypeFactory(private val list: List<*>, private val tag: Byte) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = null
}
