/*
 * Tests the realtime layer from the app's gateway listener inward, by feeding raw text frames to
 * `GatewayListener.onMessage` and watching the controller's event bus, connection state, typing
 * maps and posted notifications. The reconnect tests run a scripted `MockWebServer` host, the
 * `Host` class below, which answers token refreshes and `/ws` upgrades. They drive Robolectric's
 * paused main looper with `advanceUntil`, which jumps the looper clock over scheduled delays, so
 * backoff waits of many seconds pass without real waiting. Helpers such as `app()`, `waitFor`,
 * `messageNotification` and `settle` come from the shared test bases.
 */
package app.dranolin.android;

import static app.dranolin.android.RealtimeJobsTest.app;
import static app.dranolin.android.RealtimeJobsTest.messageNotification;
import static app.dranolin.android.RealtimeJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.os.Bundle;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import app.dranolin.android.notify.ActionReceiver;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.CallEndedEvent;
import unnamed.CallRingEvent;
import unnamed.CallUpdatedEvent;
import unnamed.ChatApiClient;
import unnamed.ConversationRemovedEvent;
import unnamed.ConversationUpdatedEvent;
import unnamed.ForegroundController;
import unnamed.GatewayListener;
import unnamed.MessageDeletedEvent;
import unnamed.MessageNewEvent;
import unnamed.MessageRepository;
import unnamed.MessageUpdatedEvent;
import unnamed.PresenceEvent;
import unnamed.ReadyEvent;
import unnamed.ReceiptEvent;
import unnamed.SessionStore;
import unnamed.TypingEvent;

/** Rules under the realtime jobs: frames, reconnecting, typing expiry, notifications. */
public class RealtimeRulesTest extends AppTestBase {
    /**
     * The first format argument is conv + seq, so message("c1", "u2", 3, "text", "") yields the id
     * "mc13"; the last argument is spliced in before the closing brace and must begin with a comma
     * when it is not empty.
     */
    private static final String MSG = "{\"id\":\"m%s\",\"conversation_id\":\"%s\",\"sender_id\":\"%s\",\"sender_name\":\"Ayşe\",\"body\":\"selam\",\"seq\":%s,\"type\":\"%s\"%s}";

    /**
     * frame("ready", null) gives {"t":"ready"} with no "d" key, and frame("typing", "{}") gives
     * {"t":"typing","d":{}}; the payload is inserted as raw JSON, not quoted.
     */
    static String frame(String type, String payload) {
        return "{\"t\":\"" + type + "\"" + (payload == null ? "" : ",\"d\":" + payload) + "}";
    }

    static String message(String conv, String sender, long seq, String type, String extra) {
        return String.format(MSG, conv + seq, conv, sender, seq, type, extra);
    }

    static ShadowLooper looper() {
        return shadowOf(Looper.getMainLooper());
    }

    /** Runs the main looper, jumping its clock over delays, until [done] holds (10 s at most). */
    static void advanceUntil(String what, BooleanSupplier done) throws InterruptedException {
        // The 10 s limit is measured on the wall clock, not on the looper clock, which this loop
        // moves forward artificially.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            looper().idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            // When a task is due later than the looper's current uptime, the clock jumps straight
            // to it; otherwise the loop sleeps 10 ms of real time so work on other threads, such
            // as network replies, can arrive.
            long next = looper().getNextScheduledTaskTime().toMillis();
            if (next > SystemClock.uptimeMillis()) looper().idleFor(Duration.ofMillis(next - SystemClock.uptimeMillis()));
            else Thread.sleep(10);
        }
    }

    @Test
    public void gatewayFramesBecomeTheirEventsAndBadFramesAreDropped() {
        // The bus collects on GlobalScope, so the collector is cancelled at the end of the test to
        // stop it from outliving the test.
        ForegroundController gateway = new ForegroundController(app().getApi(), GlobalScope.INSTANCE);
        List<Object> events = new CopyOnWriteArrayList<>();
        // UNDISPATCHED on the unconfined dispatcher starts `collect` on this thread before launch
        // returns, so the collector is subscribed before the first frame is fed below.
        Job collecting = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.UNDISPATCHED,
                (scope, cont) -> gateway.bus.collect((value, c) -> {
                    events.add(value);
                    return Unit.INSTANCE;
                }, cont));
        GatewayListener listener = gateway.getListener();
        String call = "{\"id\":\"k1\",\"conversation_id\":\"c1\",\"status\":\"active\"}";
        String user = "{\"id\":\"u2\",\"display_name\":\"Ayşe\",\"username\":\"ayse\"}";
        // Each of these lacks something a valid frame needs: JSON at all, an object, a "t" key, a
        // known type, or a payload with the required fields. For example, call.ring here carries a
        // bare call without caller or conversation, and presence has no "online".
        for (String bad : Arrays.asList("not json", "[1,2]", "{\"d\":{}}", frame("unknown.type", "{}"),
                frame("message.new", "{\"id\":\"m1\"}"), frame("conversation.updated", "{}"),
                frame("conversation.removed", "[]"), frame("receipt", "{\"conversation_id\":\"c1\"}"),
                frame("call.ring", call), frame("presence", "{\"user_id\":\"u2\"}"))) {
            listener.onMessage(null, bad);
        }
        assertTrue(events.isEmpty());
        // None of the rejected frames was a ready frame, so the controller must still report
        // disconnected.
        assertFalse(gateway.connected.getValue());

        // A ready frame with no "d" payload is still enough to mark the gateway connected and to
        // emit the first event.
        listener.onMessage(null, frame("ready", null));
        assertTrue(gateway.connected.getValue());
        listener.onMessage(null, frame("message.new", message("c1", "u2", 3, "text", "")));
        listener.onMessage(null, frame("message.updated", message("c1", "u2", 3, "text", ",\"edited_at\":\"x\"")));
        listener.onMessage(null, frame("message.deleted", message("c1", "u2", 3, "text", ",\"deleted\":true")));
        listener.onMessage(null, frame("typing", "{\"conversation_id\":\"c1\",\"user_id\":\"u2\"}"));
        listener.onMessage(null, frame("presence", "{\"user_id\":\"u2\",\"online\":true}"));
        listener.onMessage(null, frame("receipt", "{\"conversation_id\":\"c1\",\"user_id\":\"u2\",\"seq\":3,\"type\":\"delivered\"}"));
        listener.onMessage(null, frame("call.ring", "{\"call\":" + call + ",\"caller\":" + user + ",\"conversation\":{\"id\":\"c1\"}}"));
        listener.onMessage(null, frame("call.updated", call));
        listener.onMessage(null, frame("call.ended", call));
        listener.onMessage(null, frame("conversation.updated", "{\"conversation_id\":\"c1\"}"));
        listener.onMessage(null, frame("conversation.removed", "{\"conversation_id\":\"c2\"}"));
        // Cancelling before the asserts fixes the event count at the twelve valid frames fed
        // above.
        collecting.cancel(null);

        assertEquals(12, events.size());
        assertEquals(ReadyEvent.INSTANCE, events.get(0));
        // "mc13" is the id that message() builds from conversation "c1" and seq 3.
        assertEquals("mc13", ((MessageNewEvent) events.get(1)).a.id);
        assertEquals("x", ((MessageUpdatedEvent) events.get(2)).a.editedAt);
        assertTrue(((MessageDeletedEvent) events.get(3)).a.isDeleted);
        assertEquals("u2", ((TypingEvent) events.get(4)).a.userId);
        assertTrue(((PresenceEvent) events.get(5)).a.online);
        assertEquals("delivered", ((ReceiptEvent) events.get(6)).a.type);
        assertEquals("u2", ((CallRingEvent) events.get(7)).a.caller.id);
        assertEquals("active", ((CallUpdatedEvent) events.get(8)).a.status);
        assertEquals("k1", ((CallEndedEvent) events.get(9)).a.id);
        assertEquals("c1", ((ConversationUpdatedEvent) events.get(10)).a);
        assertEquals("c2", ((ConversationRemovedEvent) events.get(11)).a);
    }

    /** A scripted gateway host: refresh replies by [refreshStatus], each /ws reply taken from [sockets]. */
    static final class Host extends Dispatcher {
        final MockWebServer web = new MockWebServer();
        /**
         * Written by the test thread and read on MockWebServer's dispatch thread, hence volatile.
         */
        volatile int refreshStatus = 200;
        /**
         * The count also numbers the issued tokens, so the n-th refresh returns access token "A" +
         * n and refresh token "R" + n.
         */
        final AtomicInteger refreshes = new AtomicInteger();
        /**
         * Holds the token query parameter of each /ws request in arrival order; the tests compare
         * this list to see which access token each connect used.
         */
        final List<String> tokens = new CopyOnWriteArrayList<>();
        /** Per connection: HTTP status to refuse with, code to close with, or 0 to stay open. */
        final ConcurrentLinkedQueue<Integer> sockets = new ConcurrentLinkedQueue<>();

        Host() throws Exception {
            web.setDispatcher(this);
            // Port 0 lets the OS pick a free loopback port, so tests can run side by side.
            web.start(InetAddress.getByName("127.0.0.1"), 0);
        }

        ForegroundController gateway() {
            SessionStore store = new SessionStore(app());
            // Seeds the app's session store; the refusal test later waits for `load()` on a fresh
            // store to return null.
            store.save("refresh-0");
            return new ForegroundController(new ChatApiClient(store, web.url("/").toString()), app().scope);
        }

        @Override
        public MockResponse dispatch(RecordedRequest r) {
            if (r.getPath().startsWith("/api/v1/auth/refresh")) {
                int n = refreshes.incrementAndGet();
                // The body is sent even with an error status, so a 500 or 401 reply still bumps
                // the counter and carries tokens the client must not accept.
                return new MockResponse().setResponseCode(refreshStatus).setBody(
                        "{\"access_token\":\"A" + n + "\",\"refresh_token\":\"R" + n + "\",\"user\":{\"id\":\"u1\",\"username\":\"u1\"}}");
            }
            tokens.add(r.getRequestUrl().queryParameter("token"));
            // An empty script means 0: every connection after the scripted ones stays open and
            // sends ready.
            int next = sockets.isEmpty() ? 0 : sockets.poll();
            // Replies take 50 ms as over a network (a close before the app stored the socket is ignored).
            MockResponse reply = next >= 400 && next < 600 ? new MockResponse().setResponseCode(next)
                    : new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket ws, Response response) {
                    // 0 keeps the socket open and sends a ready frame; any other non-HTTP code,
                    // such as 4001 or 1000, is sent as the close code right after the upgrade.
                    if (next == 0) ws.send(frame("ready", "{}"));
                    else ws.close(next, "bye");
                }

                @Override
                public void onClosing(WebSocket ws, int code, String reason) {
                    // Answering the client's close completes the closing handshake on this side.
                    ws.close(1000, null);
                }
            });
            return reply.setHeadersDelay(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void reconnectBacksOffDoublingUpTo30sAndStopsWhenTheTokenIsRefused() throws Exception {
        Host host = new Host();
        // A 500 makes every refresh fail without refusing the token, so the controller keeps
        // retrying and its delays can be measured.
        host.refreshStatus = 500;
        ForegroundController gateway = host.gateway();
        gateway.start();
        List<Long> waits = new ArrayList<>();
        for (int attempt = 1; attempt <= 7; attempt++) {
            int n = attempt;
            // An attempt counts as finished once its refresh has arrived and a retry is scheduled
            // in the future; the wait is read as the gap between that task's time and the looper's
            // uptime.
            advanceUntil("attempt " + n, () -> host.refreshes.get() == n
                    && looper().getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
            long wait = looper().getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            waits.add(wait);
            // After the seventh delay is measured, the refresh status switches to 401, so the
            // eighth attempt, run by the idleFor below, is refused.
            if (n == 7) host.refreshStatus = 401;
            looper().idleFor(Duration.ofMillis(wait));
        }
        // Doubling from 1 s gives 1, 2, 4, 8 and 16 s; the next double, 32 s, is over the cap, so
        // the sixth and seventh waits are 30 s.
        assertEquals(Arrays.asList(1000L, 2000L, 4000L, 8000L, 16000L, 30000L, 30000L), waits);

        // A refused refresh token (401) ends the loop: no further attempt, even much later.
        advanceUntil("refused", () -> new SessionStore(app()).load() == null);
        settle(100);
        // Two minutes is four times the 30 s cap, so any retry still pending would have fired by
        // now.
        looper().idleFor(Duration.ofMinutes(2));
        settle(100);
        // Seven failed attempts plus the refused one; no ninth refresh means the loop has stopped.
        assertEquals(8, host.refreshes.get());
        // No refresh ever succeeded, so no /ws request was ever made.
        assertEquals(Arrays.asList(), host.tokens);
        gateway.stop();
        host.web.shutdown();
    }

    @Test
    public void authorizationClosesForceATokenRefreshAndOthersDoNot() throws Exception {
        Host host = new Host();
        // Refused with HTTP 401, closed with 4001, closed normally, then kept open.
        host.sockets.addAll(Arrays.asList(401, 4001, 1000, 0));
        ForegroundController gateway = host.gateway();
        gateway.start();
        advanceUntil("ready", () -> gateway.connected.getValue());
        // Trace: the first connect refreshes to A1 and is refused with HTTP 401, forcing refresh
        // A2. A2 is closed with 4001, forcing refresh A3. A3 is closed with 1000, which reconnects
        // with the same A3, and that fourth socket stays open. That is three refreshes and four
        // sockets.
        assertEquals(Arrays.asList("A1", "A2", "A3", "A3"), host.tokens);
        assertEquals(3, host.refreshes.get());
        gateway.stop();
        settle(100);
        host.web.shutdown();
    }

    @Test
    public void typingShowsForFiveSecondsAfterTheLatestTypingFrame() throws Exception {
        ForegroundController gateway = new ForegroundController(app().getApi(), app().scope);
        // The repository takes the same controller, so frames fed to its listener reach the typing
        // maps.
        MessageRepository repo = new MessageRepository(app().getApi(), gateway, app().scope, () -> "me");
        GatewayListener listener = gateway.getListener();
        // Lets the repository's collectors start on the main looper before the first frame is
        // sent.
        looper().idle();
        String typing = frame("typing", "{\"conversation_id\":\"c1\",\"user_id\":\"u2\"}");
        listener.onMessage(null, typing);
        looper().idle();
        assertEquals("u2", repo.getTypingUserIds().get("c1"));
        looper().idleFor(Duration.ofMillis(4000));
        Thread.sleep(5);
        // The second frame arrives 4 s after the first and restarts the 5 s window.
        listener.onMessage(null, typing);
        looper().idleFor(Duration.ofMillis(1500));
        // At 5.5 s after the first frame, the first frame's window alone would have ended at 5 s;
        // the entry is still there because the second frame extended it to 9 s.
        assertEquals("u2", repo.getTypingUserIds().get("c1"));
        assertNotNull(repo.getTypingUntil().get("c1"));
        looper().idleFor(Duration.ofMillis(3500));
        // 1.5 + 3.5 = 5 s after the second frame, the window has closed, and both maps drop the
        // conversation.
        assertNull(repo.getTypingUserIds().get("c1"));
        assertNull(repo.getTypingUntil().get("c1"));
    }

    @Test
    public void messageNotificationsSkipOwnSystemAnsweredCallAndOpenChatMessages() {
        DranoLinApp app = app();
        app.userId = "me";
        app.openChatId = "open";
        // In the foreground, the open chat counts as on screen, so messages to it must not notify.
        app.isInForeground = true;
        GatewayListener listener = app.getForegroundController().getListener();
        looper().idle();
        listener.onMessage(null, frame("message.new", message("mine", "me", 1, "text", "")));
        listener.onMessage(null, frame("message.new", message("sys", "u2", 1, "system", "")));
        // A call message with a call_id counts as answered and stays silent; the "missed" one
        // below has no call_id and does notify.
        listener.onMessage(null, frame("message.new", message("call", "u2", 1, "call", ",\"call_id\":\"k1\"")));
        listener.onMessage(null, frame("message.new", message("open", "u2", 1, "text", "")));
        listener.onMessage(null, frame("message.new", message("missed", "u2", 1, "call", "")));
        // The frames are handled in order, so once the last frame's notification exists, the four
        // earlier ones have had their chance to post one.
        waitFor("missed call message", () -> messageNotification("missed") != null);
        for (String none : Arrays.asList("mine", "sys", "call", "open")) assertNull(none, messageNotification(none));

        // The open chat notifies once the app is in the background; previews off hide the text.
        app.isInForeground = false;
        // `commit()` rather than `apply()` makes the preference visible before the next frame is
        // handled.
        app.getSettings().prefs.edit().putBoolean("previews", false).commit();
        listener.onMessage(null, frame("message.new", message("open", "u2", 1, "text", "")));
        listener.onMessage(null, frame("message.new", message("open", "u2", 2, "text", "")));
        // Two messages to the same conversation must become two lines of one notification, keyed
        // by the conversation id.
        waitFor("two lines", () -> app.getNotifications().entries.get("open") != null && app.getNotifications().entries.get("open").size() == 2);
        Notification shown = messageNotification("open");
        // With previews off, the generic text replaces the message body, while the title still
        // shows the sender's name.
        assertEquals("Yeni mesaj", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Ayşe", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Only the user's own receipts clear lines; the notification goes once all are read.
        listener.onMessage(null, frame("receipt", "{\"conversation_id\":\"open\",\"user_id\":\"u2\",\"seq\":2}"));
        listener.onMessage(null, frame("receipt", "{\"conversation_id\":\"open\",\"user_id\":\"me\",\"seq\":1}"));
        settle(50);
        // The peer's receipt is ignored, and the user's own read up to seq 1 clears only the first
        // line, so the notification stays for seq 2.
        assertNotNull(messageNotification("open"));
        listener.onMessage(null, frame("receipt", "{\"conversation_id\":\"open\",\"user_id\":\"me\",\"seq\":2}"));
        settle(50);
        assertNull(messageNotification("open"));
    }

    static Intent action(String name) {
        // Every action shares the "app.dranolin." prefix and conversation "c1", matching the tag
        // of the notification posted in the test below.
        return new Intent(app(), ActionReceiver.class).setAction("app.dranolin." + name).putExtra("conversation_id", "c1");
    }

    @Test
    public void notificationActionsFinishTheBroadcastOnEveryPath() {
        // Not signed in: every server call fails. A failed reply keeps the notification; read clears it first.
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        // Posted with tag "c1" and id 1, which is what `messageNotification("c1")` is then
        // expected to find.
        manager.notify("c1", 1, new Notification.Builder(app(), "messages").setSmallIcon(R.drawable.ic_notify).build());
        Bundle typed = new Bundle();
        typed.putCharSequence("text", "tamam");
        Intent failing = action("REPLY");
        // Only `failing` carries typed text in a RemoteInput result; `empty` is a reply with no
        // input at all.
        RemoteInput.addResultsToIntent(new RemoteInput[] {new RemoteInput.Builder("text").build()}, failing, typed);
        Intent empty = action("REPLY");
        Intent read = action("READ").putExtra("seq", 3L);
        for (Intent intent : Arrays.asList(failing, empty)) {
            Future<?> done = RealtimeJobsTest.receive(new ActionReceiver(), intent);
            // A finished future shows that the receiver ended its broadcast even though the server
            // call failed.
            waitFor("finished", done::isDone);
            assertNotNull(messageNotification("c1"));
        }
        Future<?> done = RealtimeJobsTest.receive(new ActionReceiver(), read);
        waitFor("finished", done::isDone);
        assertNull(messageNotification("c1"));
    }
}
