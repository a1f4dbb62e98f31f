/*
 * Checks MessageRepository as reached from SessionViewModel against a live server. The tests cover
 * loading the conversation list, opening timelines, ordering and syncing entries, read markers and
 * paging with the poll. They also cover edits and deletes, and the chat screen's typing,
 * day-header and loading rows. start signs the app user and a peer up on separate clients and
 * fills the shared fields that the peerSays and peerRead helpers rely on. Several tests stop the
 * foreground gateway so that only REST calls and the timed poll move data. The last test needs no
 * server and feeds ChatTimeline through the static insertMessage.
 */
package app.dranolin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import unnamed.Account;
import unnamed.AuthChat;
import unnamed.ChatApiClient;
import unnamed.ChatTimeline;
import unnamed.Conversation;
import unnamed.ForegroundController;
import unnamed.MessageInfo;
import unnamed.MessageList;
import unnamed.MessageRepository;
import unnamed.MessageState;
import unnamed.SessionViewModel;
import unnamed.UiMessage;
import unnamed.UiRecorder;

/** Conversations and timelines through SessionViewModel's MessageRepository. */
public class ConversationsTest extends MessagesTestBase {

    /**
     * Filled by start; every test that talks to the server calls it first.
     */
    private Account me;
    private ChatApiClient peer;
    private Account peerAccount;

    /** Signs "me" up on the app's client and a peer on its own client. */
    private void start() {
        me = signUp(app().getApi(), "Ben");
        peer = otherClient();
        peerAccount = signUp(peer, "Ayşe");
    }

    private MessageInfo peerSays(String convId, String text) {
        // Returns the message as stored by the server, so a caller can quote its id later, as the
        // reply in the edit test does.
        return await(c -> peer.sendMessage(convId, "p" + System.nanoTime(), text, null, null, c));
    }

    @Test
    public void signInLoadsConversationsAndOpeningAChatFetchesAndShowsItsTimeline() {
        start();
        Conversation dm = await(c -> peer.createDirectConversation(me.id, c));
        peerSays(dm.id, "Merhaba");

        SessionViewModel vm = launchMain();
        MessageRepository repo = vm.getChatRepository();
        // Sign-in reloads the list, and the direct chat shows one unread message because the peer
        // wrote once.
        until(() -> repo.findEntry(dm.id) != null);
        Conversation entry = repo.findEntry(dm.id);
        assertNotNull("reload after sign-in", entry);
        assertEquals(1, entry.unreadCount);

        // Opening the chat through the auth state fetches its timeline. The screen then shows the
        // message under the "Bugün" day header.
        vm.onAuthChanged(new AuthChat(dm.id));
        until(() -> repo.getChats().get(dm.id) != null && repo.getChats().get(dm.id).messages.size() == 1);
        ChatTimeline timeline = repo.getChats().get(dm.id);
        assertEquals(1, timeline.messages.size());
        assertNotNull(UiRecorder.dump(), UiRecorder.find("Merhaba"));
        assertNotNull(UiRecorder.dump(), UiRecorder.find("Bugün"));
    }

    @Test
    public void gatewayReadyReloadsTheConversationList() {
        start();
        SessionViewModel vm = launchMain();
        MessageRepository repo = vm.getChatRepository();
        Conversation dm = await(c -> peer.createDirectConversation(me.id, c));
        // The list is emptied and the gateway restarted, so the entry can only come back through
        // the reload that follows the gateway's ready.
        repo.getEntries().clear();
        ForegroundController gateway = app().getForegroundController();
        gateway.stop();
        settle(200);
        gateway.start();
        until(() -> repo.findEntry(dm.id) != null);
        assertNotNull(repo.findEntry(dm.id));
    }

    @Test
    public void openGroupSyncMoveToTopAndMute() {
        start();
        SessionViewModel vm = launchMain();
        MessageRepository repo = vm.getChatRepository();
        Conversation dm = await(c -> repo.openDirectChat(peerAccount.id, c));
        Conversation group = await(c -> repo.createGroup("Kulüp", new ArrayList<>(Arrays.asList(peerAccount.id)), c));
        assertEquals("group", group.type);
        // The group was created last and heads the list, ahead of the earlier direct chat;
        // moveToTop then puts the direct chat first.
        assertEquals(Arrays.asList(group.id, dm.id), ids(repo));

        repo.moveToTop(dm.id);
        assertEquals(Arrays.asList(dm.id, group.id), ids(repo));

        await(c -> app().getApi().updateConversation(group.id, "Yeni ad", null, c));
        // The rename goes through REST, and syncConversation copies the new title into the list
        // entry. Syncing an unknown id returns without throwing, and neither sync nor load changes
        // the order.
        await(c -> repo.syncConversation(group.id, c));
        assertEquals("Yeni ad", repo.findEntry(group.id).title);
        await(c -> repo.syncConversation("yok", c));
        assertEquals(group.id, ((Conversation) await(c -> repo.loadConversation(group.id, c))).id);
        assertEquals(Arrays.asList(dm.id, group.id), ids(repo));

        await(c -> vm.muteConversation(dm.id, 3600L, c));
        // Muting sets mutedUntil both on the repository entry and in the app's conversation map.
        assertNotNull(repo.findEntry(dm.id).mutedUntil);
        assertNotNull(app().conversations.get(dm.id).mutedUntil);
    }

    private long peerRead(Conversation dm) {
        // peerReadSeq read from the peer's side, i.e. the highest seq it sees this user has read.
        return ((Conversation) await(c -> peer.getConversation(dm.id, c))).peerReadSeq;
    }

    private static List<String> ids(MessageRepository repo) {
        List<String> out = new ArrayList<>();
        for (Conversation c : repo.getEntries()) out.add(c.id);
        return out;
    }

    @Test
    public void markReadUsesTheSocketWhenConnectedAndRestOtherwise() {
        start();
        Conversation dm = await(c -> peer.createDirectConversation(me.id, c));
        peerSays(dm.id, "bir");
        SessionViewModel vm = launchMain();
        MessageRepository repo = vm.getChatRepository();
        ChatTimeline timeline = repo.getOrCreateChat(dm.id);
        // Waits until the timeline holds seq 1 and the list has the entry, so markRead has
        // something to mark.
        until(() -> timeline.latestSeq() == 1 && repo.findEntry(dm.id) != null);
        assertTrue(app().getForegroundController().connected.getValue());
        repo.markRead(dm.id);
        // The unread count drops to zero locally at once, while the peer's view reaches 1 only
        // after the socket frame is handled.
        assertEquals(0, repo.findEntry(dm.id).unreadCount);
        until(() -> peerRead(dm) == 1);
        assertEquals(1L, peerRead(dm));

        // With the gateway stopped, the second message arrives only after an explicit reload,
        // which shows one unread. fetchMessages brings the timeline to seq 2 before markRead, and
        // the peer then sees read seq 2.
        app().getForegroundController().stop();
        settle(200);
        peerSays(dm.id, "iki");
        await(c -> repo.reload(c));
        assertEquals(1, repo.findEntry(dm.id).unreadCount);
        await(c -> repo.fetchMessages(timeline, c));
        repo.markRead(dm.id);
        until(() -> peerRead(dm) == 2);
        assertEquals(2L, peerRead(dm));
    }

    @Test
    public void fetchMessagesPagesWithAfterAndThePollPullsNewMessages() {
        start();
        Conversation dm = await(c -> peer.createDirectConversation(me.id, c));
        // 55 messages are sent before the app signs in. All of them must end up in seq order, with
        // m55 at index 54 and latestSeq 55.
        for (int i = 1; i <= 55; i++) peerSays(dm.id, "m" + i);
        SessionViewModel vm = launchMain();
        // The gateway is stopped, so a later message can only arrive through the poll.
        app().getForegroundController().stop();
        MessageRepository repo = vm.getChatRepository();
        ChatTimeline timeline = repo.getOrCreateChat(dm.id);
        until(() -> timeline.messages.size() == 55);
        assertEquals(55, timeline.messages.size());
        assertEquals(55L, timeline.latestSeq());
        assertEquals("m55", timeline.messages.get(54).message.text);

        peerSays(dm.id, "m56");
        // Moving the looper 30 s ahead lets the poll run, and the new message lands at index 55.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        until(() -> timeline.messages.size() == 56);
        assertEquals("m56", timeline.messages.get(55).message.text);
    }

    @Test
    public void editDeleteFromTheChatScreenAndReplyPreviews() {
        start();
        SessionViewModel vm = launchMain();
        app().getForegroundController().stop();
        MessageRepository repo = vm.getChatRepository();
        Conversation dm = await(c -> repo.openDirectChat(peerAccount.id, c));
        MessageInfo first = peerSays(dm.id, "ilk");
        // The timeline holds three messages: the peer's first at index 0, the peer's reply to it
        // at 1, and the app user's own at 2.
        await(c -> peer.sendMessage(dm.id, "p-r", "cevap", first.id, null, c));
        MessageInfo mine = await(c -> app().getApi().sendMessage(dm.id, "me-1", "benim", null, null, c));
        vm.onAuthChanged(new AuthChat(dm.id));
        until(() -> repo.getChats().get(dm.id) != null && repo.getChats().get(dm.id).messages.size() == 3);
        ChatTimeline timeline = repo.getChats().get(dm.id);

        // Editing replaces index 2 in place with the new text and an editedAt time.
        await(c -> repo.editMessage(mine, "düzeltildi", c));
        assertEquals("düzeltildi", timeline.messages.get(2).message.text);
        assertNotNull(timeline.messages.get(2).message.editedAt);

        // An edit of the quoted message rebuilds the reply preview.
        MessageInfo edited = await(c -> peer.updateMessage(first.id, "ilk (düzeltme)", c));
        repo.updateMessage(edited);
        assertEquals("ilk (düzeltme)", timeline.messages.get(1).message.replyTo.text);

        // Settling lets the screen catch up before the message is tapped; the tap opens the menu
        // whose delete item is then chosen.
        settle(200);
        UiRecorder.click("düzeltildi");
        settle(100);
        UiRecorder.click("Sil");
        // A deleted message stays in its slot as a tombstone with empty text and a placeholder
        // row, and the server's list marks it deleted too.
        until(() -> timeline.messages.get(2).message.isDeleted);
        UiMessage tomb = timeline.messages.get(2);
        assertTrue(tomb.message.isDeleted);
        assertEquals("", tomb.message.text);
        assertNotNull(UiRecorder.dump(), UiRecorder.find("Bu mesaj silindi."));
        MessageList list = await(c -> app().getApi().listMessages(dm.id, null, null, 50, c));
        assertTrue(list.getMessages().get(2).isDeleted);
    }

    @Test
    public void chatScreenShowsTypingRowDayHeadersAndLoadingOlderRow() {
        start();
        Conversation dm = await(c -> peer.createDirectConversation(me.id, c));
        peerSays(dm.id, "bugünkü");
        SessionViewModel vm = launchMain();
        MessageRepository repo = vm.getChatRepository();
        vm.onAuthChanged(new AuthChat(dm.id));
        until(() -> repo.getChats().get(dm.id) != null && repo.getChats().get(dm.id).messages.size() == 1);
        ChatTimeline timeline = repo.getChats().get(dm.id);
        // A message dated yesterday with seq 0 is inserted below today's one. A typing user and
        // the loading-older flag are set directly, without the server.
        String yesterday = java.time.OffsetDateTime.now().minusDays(1).toString();
        MessageRepository.insertMessage(timeline, new MessageInfo("old", dm.id, peerAccount.id, "Ayşe", null, "dünkü", null, null,
                yesterday, 0, null, "text", null, null, false));
        repo.getTypingUserIds().put(dm.id, peerAccount.id);
        timeline.isLoadingOlder.setValue(true);
        settle(300);
        String screen = UiRecorder.dump();
        assertNotNull(screen, UiRecorder.find("Ayşe yazıyor…"));
        assertNotNull(screen, UiRecorder.find("Dün"));
        assertNotNull(screen, UiRecorder.find("Bugün"));
        assertNotNull(screen, UiRecorder.find("Eski mesajlar yükleniyor…"));
        // The dump lists today's message, then its day header, then yesterday's message, so each
        // header follows its own day's messages in dump order.
        assertTrue(screen, screen.indexOf("bugünkü") < screen.indexOf("Bugün") && screen.indexOf("Bugün") < screen.indexOf("dünkü"));

        // Clearing the typing entry and the loading flag removes both rows after the screen
        // settles.
        repo.getTypingUserIds().remove(dm.id);
        timeline.isLoadingOlder.setValue(false);
        settle(300);
        assertNull(UiRecorder.find("Ayşe yazıyor…"));
        assertNull(UiRecorder.find("Eski mesajlar yükleniyor…"));
    }

    private static MessageInfo msg(String id, String clientKey, String sender, long seq) {
        // A bare text message in conversation "c" whose text equals its id, with an optional
        // client key and the given seq.
        return new MessageInfo(id, "c", sender, null, clientKey, id, null, null, "", seq, null, "text", null, null, false);
    }

    private static List<String> order(ChatTimeline t) {
        List<String> out = new ArrayList<>();
        for (UiMessage m : t.messages) out.add(m.message.id);
        return out;
    }

    @Test
    public void insertMessageOrdersBySeqAndReplacesThePendingCopyByClientKey() {
        ChatTimeline t = new ChatTimeline("c");
        MessageRepository.insertMessage(t, msg("s5", null, "u", 5));
        MessageRepository.insertMessage(t, msg("s8", null, "u", 8));
        t.messages.add(new UiMessage(msg("local-1", "local-1", "me", 0), MessageState.Pending));
        MessageRepository.insertMessage(t, msg("s7", null, "u", 7));
        MessageRepository.insertMessage(t, msg("s3", null, "u", 3));
        // Inserts are placed by seq, so s3, s7 and s8 sort among s5. The pending local copy with
        // seq 0 that was appended at the end stays last.
        assertEquals(Arrays.asList("s3", "s5", "s7", "s8", "local-1"), order(t));
        // Known ids are skipped; messages without a client key never replace each other.
        MessageRepository.insertMessage(t, msg("s7", null, "u", 7));
        assertEquals(5, t.messages.size());
        // Another sender's message with the same client key leaves the pending copy.
        MessageRepository.insertMessage(t, msg("x9", "local-1", "u", 9));
        assertEquals(Arrays.asList("s3", "s5", "s7", "s8", "x9", "local-1"), order(t));
        // The same client key from the same sender replaces the pending copy in its slot and marks
        // it Sent; latestSeq becomes 10.
        MessageRepository.insertMessage(t, msg("s10", "local-1", "me", 10));
        assertEquals(Arrays.asList("s3", "s5", "s7", "s8", "x9", "s10"), order(t));
        assertEquals(MessageState.Sent, t.messages.get(5).state);
        assertEquals(10L, t.latestSeq());
    }
}
