package app.dranolin.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import unnamed.Account;
import unnamed.CallManager;
import unnamed.CallState;
import unnamed.ChatApiClient;
import unnamed.Conversation;
import unnamed.SessionStore;

/** Shared setup of the call tests: a signed-in app user, a second party, the gateway. */
public abstract class CallTestBase extends AppTestBase {
    private static int count;
    DranoLinApp app;
    CallManager calls;
    Account me;

    static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> block) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static String unique() {
        return "call" + (System.nanoTime() % 100_000_000L) + "_" + (count++);
    }

    static Account register(ChatApiClient api) {
        String name = unique();
        return await((s, c) -> api.register(name, name + "@example.com", "parola123", "", c));
    }

    /** A second party: its own client whose session lives in other preferences. */
    ChatApiClient peerClient() {
        String prefix = unique();
        return new ChatApiClient(new SessionStore(new ContextWrapper(app) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                return super.getSharedPreferences(prefix + name, mode);
            }
        }));
    }

    /** Settles the main looper until the condition holds (at most 5 s). */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) settle(20);
        CallManager calls = ((DranoLinApp) RuntimeEnvironment.getApplication()).getCallManager();
        assertTrue("not reached; call " + calls.getCallStatus() + " " + calls.getErrorMessage(), condition.getAsBoolean());
    }

    /** The gateway of the app's user, connected. */
    void connectGateway() {
        app.getForegroundController().start();
        until(() -> app.getForegroundController().connected.getValue());
        settle(300); // the ready frame's refreshCalls answers first
    }

    /** A second account with a direct conversation with this user. */
    ChatApiClient peer;
    Account other;
    Conversation conv;

    void withPeer() {
        peer = peerClient();
        other = register(peer);
        conv = await((s, c) -> peer.createDirectConversation(me.id, c));
    }

    /** The peer calls this user; the ring arrives through the gateway. */
    void ringFromPeer(boolean video) {
        connectGateway();
        withPeer();
        await((s, c) -> peer.startCall(conv.id, video, c));
        until(() -> calls.getCallStatus() == CallState.Incoming);
    }

    void grantAll() {
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.POST_NOTIFICATIONS");
    }

    /** This user calls the peer through the call manager and the peer answers (and shows in the room). */
    void inCallWithPeer(boolean video) {
        withPeer();
        connectGateway();
        await((s, c) -> calls.placeCall(conv.id, video, "Deniz", false, c));
        String callId = calls.getCurrentCall().call.id;
        await((s, c) -> peer.joinCall(callId, c));
        until(() -> calls.getCallStatus() == CallState.InCall && calls.getRoom().g().size() == 1);
    }

    /** The server lists no call for the peer any more. */
    boolean peerCallEnded() {
        return CallTestBase.<java.util.List<?>>await((s, c) -> peer.getActiveCalls(c)).isEmpty();
    }

    Notification ringNotification() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification("call", 2);
    }

    @Before
    public void signIn() {
        app = (DranoLinApp) RuntimeEnvironment.getApplication();
        calls = app.getCallManager();
        me = register(app.getApi());
        app.userId = me.id;
    }

    @After
    public void closeGateway() {
        app.getForegroundController().stop();
    }
}
