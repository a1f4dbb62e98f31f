/*
 * Runs the app's realtime paths against the in-process chat server: a peer on its own client
 * changes server state, and each test waits until the change reaches the repository, the open
 * timeline, the notifications, the gateway's connected flag or the services Robolectric records.
 * Helpers sign users up by reading the verification code out of the server by reflection, run
 * suspend calls with runBlocking and poll the main looper with waitFor. Most tests begin with
 * startWithPeer, which launches MainActivity and waits until the gateway is connected and no plain
 * HTTP call is still running, so late replies to startup requests cannot overwrite what the test
 * triggers next.
 */
package app.dranolin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBroadcastPendingResult;

import app.dranolin.android.notify.ActionReceiver;
import app.dranolin.android.notify.BootReceiver;
import app.dranolin.android.notify.PushService;
import dranolin.server.ChatServer;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import unnamed.Account;
import unnamed.AuthChat;
import unnamed.AuthLink;
import unnamed.AuthSignedOut;
import unnamed.ChatApiClient;
import unnamed.ChatTimeline;
import unnamed.Conversation;
import unnamed.ForegroundController;
import unnamed.MessageInfo;
import unnamed.MessageRepository;
import unnamed.SessionStore;
import unnamed.SessionViewModel;

/** The realtime jobs through the app's entry points, against the chat server stand-in (helper "realtime"). */
public class RealtimeJobsTest extends AppTestBase {
    /**
     * Makes preference file names and usernames unique, so each peer client keeps its own stored
     * session and each account its own name.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger();

    static DranoLinApp app() {
        return (DranoLinApp) RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    static <T> T await(Function1<Continuation<? super T>, Object> call) {
        try {
            return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke((Continuation<? super T>) cont));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Idles the main looper until [done] holds (at most 5 s). */
    static void waitFor(String what, BooleanSupplier done) {
        // The deadline is checked before each settle, so a true condition ends the wait at once;
        // unlike the base class's until, no extra settle follows success.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            settle(20);
        }
    }

    /** A client for another user, with its own stored session. */
    static ChatApiClient peerClient() {
        // Every preference file the SessionStore asks for is redirected to one file per peer, so
        // the peer's session is stored apart from the app's.
        String prefs = "rt-peer" + COUNTER.incrementAndGet();
        Context ctx = new ContextWrapper(app()) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                return super.getSharedPreferences(prefs, mode);
            }
        };
        return new ChatApiClient(new SessionStore(ctx));
    }

    /** Registers and verifies a new account on [api]. */
    static Account signUp(ChatApiClient api) {
        // The clock's nanoseconds modulo one billion plus the counter give a username that differs
        // between calls; the email address is derived from it.
        String user = "rt" + System.nanoTime() % 1_000_000_000L + "_" + COUNTER.incrementAndGet();
        Account a = await(c -> api.register(user, user + "@example.com", "parola123", "Kişi " + user, c));
        try {
            // Reads the code from the server's private verifyCodes map, keyed by account id, then
            // from the record's private code field; the account returned by verifyEmail is the one
            // callers get.
            Field f = ChatServer.class.getDeclaredField("verifyCodes");
            f.setAccessible(true);
            Object rec = ((Map<?, ?>) f.get(server)).get(a.id);
            Field code = rec.getClass().getDeclaredField("code");
            code.setAccessible(true);
            String value = (String) code.get(rec);
            return await(c -> api.verifyEmail(value, c));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static Notification messageNotification(String conversationId) {
        // Finds the notification posted with the conversation id as tag and 1 as id; the result is
        // null while none is showing.
        return shadowOf(app().getSystemService(NotificationManager.class)).getNotification(conversationId, 1);
    }

    /**
     * Set by startWithPeer for the tests that call it; the cold-start test fills them itself.
     */
    ChatApiClient peer;
    Conversation conv;
    SessionViewModel vm;

    /**
     * Signs a user up with a direct conversation with a new peer, then starts MainActivity, which
     * restores the session, loads the list and connects the gateway.
     */
    void startWithPeer() {
        Account me = signUp(app().getApi());
        peer = peerClient();
        signUp(peer);
        // The conversation exists before MainActivity starts, so it comes with the first list
        // load.
        conv = await(c -> peer.createDirectConversation(me.id, c));
        MainActivity activity = launch(MainActivity.class, null);
        vm = (SessionViewModel) activity.viewModel.getValue();
        waitFor("ready, listed", () -> app().getForegroundController().connected.getValue()
                && vm.getChatRepository().findEntry(conv.id) != null);
        // Lets what "ready" started (reload, call refresh) end, so stale replies cannot win.
        for (int i = 0; i < 2; i++) {
            // Waits until every running OkHttp call is the gateway socket on "/ws"; the second
            // pass catches requests started by replies to the first.
            waitFor("requests done", () -> app().getApi().getHttpClient().dispatcher().runningCalls().stream()
                    .allMatch(call -> call.request().url().encodedPath().equals("/ws")));
            settle(30);
        }
    }

    @Test
    public void gatewayDeliversAMessageToTheListAndANotification() {
        startWithPeer();
        MessageRepository repo = vm.getChatRepository();
        MessageInfo sent = await(c -> peer.sendMessage(conv.id, "c1", "merhaba", null, null, c));
        // The peer's message comes over the gateway and becomes the entry's lastMessage.
        waitFor("last message", () -> repo.findEntry(conv.id).lastMessage != null);
        assertEquals(sent.id, repo.findEntry(conv.id).lastMessage.id);
        waitFor("notification", () -> messageNotification(conv.id) != null);
        // The app's "delivered" receipt went over the socket to the server.
        waitFor("delivered", () -> ((Conversation) await(c -> peer.getConversation(conv.id, c))).peerDeliveredSeq == sent.seq);
        // The chat is not open, so the message stays unread.
        assertEquals(1, repo.findEntry(conv.id).unreadCount);
        // The extra 200 ms lets any reaction to the app's own receipt run before the notification
        // is checked again.
        settle(200);
        assertNotNull("own delivered receipt must not clear it", messageNotification(conv.id));

        // Opening the chat clears the notification.
        vm.onAuthChanged(new AuthChat(conv.id));
        // No wait is needed: opening the chat removes the notification at once.
        assertNull(messageNotification(conv.id));
    }

    /** Whether the server stand-in holds a gateway socket of [userId]. */
    static boolean serverHasSocket(String userId) {
        // Synchronizes on the object in the server's private lock field, then checks whether the
        // private sockets map has the user id as a key.
        try {
            Field lock = ChatServer.class.getDeclaredField("lock");
            Field sockets = ChatServer.class.getDeclaredField("sockets");
            lock.setAccessible(true);
            sockets.setAccessible(true);
            synchronized (lock.get(server)) {
                return ((Map<?, ?>) sockets.get(server)).containsKey(userId);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static MessageInfo last(ChatTimeline chat) {
        // Takes the message of the timeline's final row, or null while the timeline is empty; the
        // waits below call it again on each poll.
        return chat.messages.isEmpty() ? null : chat.messages.get(chat.messages.size() - 1).message;
    }

    @Test
    public void openChatFollowsTheGatewayAndCatchesUpAfterAReconnect() {
        startWithPeer();
        ForegroundController gateway = app().getForegroundController();
        MessageRepository repo = vm.getChatRepository();
        vm.onAuthChanged(new AuthChat(conv.id));
        // Keeps the repository's timeline for this conversation, which the waits below read as the
        // gateway changes it.
        ChatTimeline chat = repo.getOrCreateChat(conv.id);

        // New, edited and deleted messages reach the open timeline; the new one is marked read.
        MessageInfo sent = await(c -> peer.sendMessage(conv.id, "c1", "bir", null, null, c));
        waitFor("new", () -> last(chat) != null && last(chat).id.equals(sent.id));
        // With the chat open the app marks the message read: the server's read position for it
        // reaches sent.seq, and no notification is posted.
        waitFor("read", () -> ((Conversation) await(c -> peer.getConversation(conv.id, c))).peerReadSeq == sent.seq);
        assertNull(messageNotification(conv.id));
        await(c -> peer.updateMessage(sent.id, "bir!", c));
        // The edit and the delete change the same last row instead of appending rows.
        waitFor("edited", () -> "bir!".equals(last(chat).text));
        await(c -> peer.deleteMessage(sent.id, c));
        waitFor("deleted", () -> last(chat).isDeleted);

        // The peer's read receipt of our message reaches the entry.
        MessageInfo mine = await(c -> app().getApi().sendMessage(conv.id, "c2", "iki", null, null, c));
        // The peer reads the app's message, and the receipt comes back over the gateway into the
        // entry's peerReadSeq.
        await(c -> peer.markRead(conv.id, mine.seq, c));
        waitFor("receipt", () -> repo.findEntry(conv.id).peerReadSeq == mine.seq);

        // The peer comes online and types: presence reaches the entry, typing the repository.
        ForegroundController peerGateway = new ForegroundController(peer, app().scope);
        // A second ForegroundController on the peer's client gives the peer a gateway socket of
        // its own, which the app's entry shows as online.
        peerGateway.start();
        waitFor("online", () -> repo.findEntry(conv.id).peer.online);
        peerGateway.sendEvent("typing", conv.id, 0);
        // The typing event puts the conversation into getTypingUserIds.
        waitFor("typing", () -> repo.getTypingUserIds().containsKey(conv.id));
        // The typer's message ends the typing row.
        await(c -> peer.sendMessage(conv.id, "c2b", "yazdım", null, null, c));
        waitFor("typing ended", () -> !repo.getTypingUserIds().containsKey(conv.id));
        peerGateway.stop();
        // Stopping the peer's gateway turns the entry offline again.
        waitFor("offline", () -> !repo.findEntry(conv.id).peer.online);

        // Missed while disconnected: "ready" after the reconnect reloads the list and the timeline.
        gateway.stop();
        // Waiting until the server no longer holds the app's socket makes sure the next message
        // cannot arrive over the closing connection.
        waitFor("socket gone", () -> !serverHasSocket(app().userId));
        MessageInfo missed = await(c -> peer.sendMessage(conv.id, "c3", "üç", null, null, c));
        gateway.start();
        // The caught-up state needs both the open timeline and the list entry to end at the missed
        // message.
        waitFor("caught up", () -> last(chat).id.equals(missed.id) && repo.findEntry(conv.id).lastMessage.id.equals(missed.id));
    }

    @Test
    public void groupUpdatesAndRemovalReachTheListAndNotifications() {
        startWithPeer();
        MessageRepository repo = vm.getChatRepository();
        java.util.ArrayList<String> members = new java.util.ArrayList<>(List.of(app().userId));
        // The peer creates the group with the app's user as its other member.
        Conversation group = await(c -> peer.createGroupConversation("Ekip", members, c));
        waitFor("group listed", () -> repo.findEntry(group.id) != null);
        await(c -> peer.sendMessage(group.id, "g1", "toplantı", null, null, c));
        waitFor("group notification", () -> messageNotification(group.id) != null);
        // The group notification carries the group's title as its conversation title.
        assertEquals("Ekip", messageNotification(group.id).extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE).toString());

        // Gives the group a timeline, so that the removal below can be seen to drop it from
        // getChats as well.
        repo.getOrCreateChat(group.id);
        await(c -> peer.removeMember(group.id, app().userId, c));
        // Removal by the peer drops the entry, the timeline, the notification and the app's
        // conversations key.
        waitFor("removed", () -> repo.findEntry(group.id) == null);
        assertNull(repo.getChats().get(group.id));
        assertNull(messageNotification(group.id));
        assertFalse(app().conversations.containsKey(group.id));
    }

    /** Hands [intent] to a receiver as the system would; returns the broadcast's pending result. */
    static Future<?> receive(BroadcastReceiver receiver, Intent intent) {
        try {
            // Calls Robolectric's private static factory for a PendingResult and attaches it
            // before onReceive, so a receiver that calls goAsync gets it; the future returned
            // completes when that result is finished.
            Method create = ShadowBroadcastPendingResult.class.getDeclaredMethod("create", int.class, String.class, Bundle.class, boolean.class);
            create.setAccessible(true);
            BroadcastReceiver.PendingResult result = (BroadcastReceiver.PendingResult) create.invoke(null, 0, null, null, false);
            receiver.setPendingResult(result);
            receiver.onReceive(app(), intent);
            return shadowOf(result).getFuture();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void notificationReplyAndReadActionsWorkThroughActionReceiver() {
        startWithPeer();
        await(c -> peer.sendMessage(conv.id, "c1", "nasılsın", null, null, c));
        waitFor("notification", () -> messageNotification(conv.id) != null);

        // Reply: the action's own intent with the typed text, as the system fills it in.
        Notification.Action replyAction = messageNotification(conv.id).actions[0];
        assertEquals("text", replyAction.getRemoteInputs()[0].getResultKey());
        Intent reply = shadowOf(replyAction.actionIntent).getSavedIntent();
        Bundle typed = new Bundle();
        typed.putCharSequence("text", "  iyiyim  ");
        RemoteInput.addResultsToIntent(replyAction.getRemoteInputs(), reply, typed);
        Future<?> replied = receive(new ActionReceiver(), reply);
        waitFor("reply finished", replied::isDone);
        Conversation seen = await(c -> peer.getConversation(conv.id, c));
        // The reply reaches the server trimmed of its spaces.
        assertEquals("iyiyim", seen.lastMessage.text);
        // The app's read position, as the peer sees it, moves up to the reply's own seq, and the
        // notification is removed.
        assertEquals(seen.lastMessage.seq, seen.peerReadSeq);
        assertNull(messageNotification(conv.id));

        // Read: marks the peer's next message read and clears its notification.
        MessageInfo next = await(c -> peer.sendMessage(conv.id, "c2", "görüşürüz", null, null, c));
        waitFor("notified", () -> messageNotification(conv.id) != null);
        // The second action is the read action, taken from the notification posted for the new
        // message.
        Intent read = shadowOf(messageNotification(conv.id).actions[1].actionIntent).getSavedIntent();
        Future<?> marked = receive(new ActionReceiver(), read);
        waitFor("read finished", marked::isDone);
        assertNull(messageNotification(conv.id));
        assertEquals(next.seq, ((Conversation) await(c -> peer.getConversation(conv.id, c))).peerReadSeq);
    }

    @Test
    public void pushServiceRunsTheGatewayInTheForegroundWhileASessionExists() {
        signUp(app().getApi());
        ForegroundController gateway = app().getForegroundController();
        // Starting with a user signed up but no activity, the service goes to the foreground with
        // notification id 7 on the "service" channel, marks it ongoing and keeps running.
        ServiceController<PushService> running = Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        Notification ongoing = shadowOf(running.get()).getLastForegroundNotification();
        assertEquals(7, shadowOf(running.get()).getLastForegroundNotificationId());
        assertEquals("service", ongoing.getChannelId());
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertFalse(shadowOf(running.get()).isStoppedBySelf());
        waitFor("gateway ready", () -> gateway.connected.getValue());

        // Destroyed while the app is in the foreground the connection stays, else it ends.
        app().isInForeground = true;
        // A second instance destroyed while isInForeground is true leaves the connection up;
        // destroying the running one in the background drops it at once.
        Robolectric.buildService(PushService.class).create().destroy();
        assertTrue(gateway.connected.getValue());
        app().isInForeground = false;
        running.destroy();
        assertFalse(gateway.connected.getValue());

        // Without a stored session the service stops itself and does not connect.
        app().getSessionStore().save(null);
        ServiceController<PushService> idle = Robolectric.buildService(PushService.class).create().startCommand(0, 2);
        assertTrue(shadowOf(idle.get()).isStoppedBySelf());
        // The extra 300 ms gives any late connect time to happen before the flag is checked.
        settle(300);
        assertFalse(gateway.connected.getValue());
    }

    @Test
    public void bootReceiverStartsPushServiceOnlyWithBackgroundOnAndAStoredUser() {
        DranoLinApp app = app();
        // A stored session and a stored uid are both present, so the boot broadcast to this
        // package starts PushService and loads userId from the stored uid.
        app.getSessionStore().save("refresh");
        app.getSettings().prefs.edit().putString("uid", "u1").commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        settle(50);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        assertEquals("u1", app.userId);

        // Background off, then background on with the uid removed: neither direct call starts the
        // service, which one null check after both calls shows.
        app.getSettings().prefs.edit().putBoolean("background", false).commit();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.getSettings().prefs.edit().putBoolean("background", true).putString("uid", null).commit();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void foregroundFlagDrivesTheGatewayAndPushService() {
        signUp(app().getApi());
        // setup takes the activity through resume, which sets isInForeground, connects the gateway
        // and starts PushService.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ForegroundController gateway = app().getForegroundController();
        assertTrue(app().isInForeground);
        waitFor("gateway ready", () -> gateway.connected.getValue());
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());

        // In the background with delivery on, the connection stays.
        screen.pause().stop();
        assertFalse(app().isInForeground);
        settle(100);
        assertTrue(gateway.connected.getValue());

        // With delivery off, going to the background ends it.
        screen.restart().resume();
        // Background switched off while visible; stopping the screen now drops the connection
        // without a wait.
        app().getSettings().prefs.edit().putBoolean("background", false).commit();
        screen.pause().stop();
        assertFalse(gateway.connected.getValue());
        screen.destroy();
    }

    @Test
    public void mainActivityRoutesConversationAndGroupLinkIntents() {
        // Before sign-in both are parked; setUser with a verified account takes them, the link first.
        MainActivity screen = launch(MainActivity.class, new Intent().putExtra("conversation_id", "conv-1"));
        SessionViewModel vm = (SessionViewModel) screen.viewModel.getValue();
        // The link arrives before sign-in and is parked along with the extra.
        screen.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.example/g/kod1")));
        waitFor("signed out", () -> vm.getAuthState().getValue() == AuthSignedOut.INSTANCE);
        assertEquals("conv-1", vm.pendingChatId);
        assertEquals("kod1", vm.pendingLink);
        vm.setUser(signUp(app().getApi()));
        // setUser with the verified account opens the link rather than the parked chat, and clears
        // both pending values.
        assertEquals(new AuthLink("kod1"), vm.getAuthState().getValue());
        assertNull(vm.pendingChatId);
        assertNull(vm.pendingLink);

        // Signed in, they open at once; a link of another shape is ignored.
        screen.onNewIntent(new Intent().putExtra("conversation_id", "conv-2"));
        assertEquals(new AuthChat("conv-2"), vm.getAuthState().getValue());
        // Opening from the extra also records the chat as the app's openChatId.
        assertEquals("conv-2", app().openChatId);
        // A path with a segment after the code is not taken as a group link, so the state stays on
        // the chat.
        screen.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.example/g/kod2/x")));
        assertEquals(new AuthChat("conv-2"), vm.getAuthState().getValue());
        screen.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.example/g/kod3")));
        assertEquals(new AuthLink("kod3"), vm.getAuthState().getValue());
    }

    @Test
    public void aMutedConversationStaysSilentUntilItIsUnmuted() {
        startWithPeer();
        // The mute comes back from the server before the peer's message is sent.
        await(c -> vm.muteConversation(conv.id, 3600L, c));
        MessageInfo quiet = await(c -> peer.sendMessage(conv.id, "m1", "sessiz", null, null, c));
        waitFor("listed", () -> quiet.equals(vm.getChatRepository().findEntry(conv.id).lastMessage));
        // The extra 300 ms after the message is listed gives a notification time to appear before
        // its absence is asserted.
        settle(300);
        assertNull(messageNotification(conv.id));

        // Muting again with 0L lifts the mute, since the next message notifies.
        await(c -> vm.muteConversation(conv.id, 0L, c));
        await(c -> peer.sendMessage(conv.id, "m2", "duyulur", null, null, c));
        waitFor("notification", () -> messageNotification(conv.id) != null);
    }

    @Test
    public void aChatLeftOpenInTheBackgroundStaysUnreadAndNotifies() {
        startWithPeer();
        vm.onAuthChanged(new AuthChat(conv.id));
        // Stops the launched screen while its chat stays the auth state.
        ActivityController<?> screen = started.get(0);
        screen.pause().stop();
        MessageInfo sent = await(c -> peer.sendMessage(conv.id, "b1", "orada mısın?", null, null, c));
        waitFor("notification", () -> messageNotification(conv.id) != null);
        settle(300);
        assertNotNull(messageNotification(conv.id));
        // In the background the message is notified but not read, so the peer sees a read position
        // of 0.
        assertEquals(0L, ((Conversation) await(c -> peer.getConversation(conv.id, c))).peerReadSeq);

        // Back on screen, the open chat is read and its notification goes.
        screen.restart().resume();
        // Resuming the screen reads the open chat up to sent.seq and removes its notification.
        waitFor("read", () -> ((Conversation) await(c -> peer.getConversation(conv.id, c))).peerReadSeq == sent.seq);
        assertNull(messageNotification(conv.id));
    }

    @Test
    public void aChatOpenedColdFromANotificationIsTheOpenChat() {
        Account me = signUp(app().getApi());
        peer = peerClient();
        signUp(peer);
        conv = await(c -> peer.createDirectConversation(me.id, c));
        // Launched cold with the conversation_id extra, the activity opens that chat once the
        // session is restored and sets it as openChatId.
        vm = (SessionViewModel) launch(MainActivity.class, new Intent().putExtra("conversation_id", conv.id)).viewModel.getValue();
        waitFor("chat, ready", () -> new AuthChat(conv.id).equals(vm.getAuthState().getValue()) && app().getForegroundController().connected.getValue());
        assertEquals(conv.id, app().openChatId);
        MessageInfo sent = await(c -> peer.sendMessage(conv.id, "n1", "merhaba", null, null, c));
        // An incoming message in the open chat is read at once and never notified.
        waitFor("read", () -> ((Conversation) await(c -> peer.getConversation(conv.id, c))).peerReadSeq == sent.seq);
        assertNull(messageNotification(conv.id));
    }
}
