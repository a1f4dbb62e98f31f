package app.dranolin.android;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.RuntimeEnvironment;

import dranolin.server.ChatServer;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import unnamed.Account;
import unnamed.ChatApiClient;
import unnamed.SessionStore;
import unnamed.SessionViewModel;

/** Sign-up helpers for the conversation, message and media tests (helper "messages"). */
public abstract class MessagesTestBase extends AppTestBase {
    private static final AtomicInteger COUNTER = new AtomicInteger();

    protected static DranoLinApp app() {
        return (DranoLinApp) RuntimeEnvironment.getApplication();
    }

    /** Runs a suspend call of the app to its end (the call itself runs on OkHttp/IO threads). */
    @SuppressWarnings("unchecked")
    protected static <T> T await(Function1<Continuation<? super T>, Object> call) {
        try {
            return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke((Continuation<? super T>) cont));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** mutableStateOf(v) */
    protected static androidx.compose.runtime.MutableState<Object> state(Object v) {
        return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(v, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    }

    /** A client for another user, with its own stored session. */
    protected static ChatApiClient otherClient() {
        String prefs = "peer" + COUNTER.incrementAndGet();
        Context ctx = new ContextWrapper(app()) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                return super.getSharedPreferences(prefs, mode);
            }
        };
        return new ChatApiClient(new SessionStore(ctx));
    }

    /** Registers and verifies a new account on [api] (the verification code is read from the server). */
    protected static Account signUp(ChatApiClient api, String name) {
        String user = "m" + System.nanoTime() % 1_000_000_000L + "_" + COUNTER.incrementAndGet();
        Account a = await(c -> api.register(user, user + "@example.com", "parola123", name, c));
        String code = verifyCode(a.id);
        return await(c -> api.verifyEmail(code, c));
    }

    private static String verifyCode(String accountId) {
        try {
            Field f = ChatServer.class.getDeclaredField("verifyCodes");
            f.setAccessible(true);
            Object rec = ((Map<?, ?>) f.get(server)).get(accountId);
            Field code = rec.getClass().getDeclaredField("code");
            code.setAccessible(true);
            return (String) code.get(rec);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Signs a new user up through the app's client, then starts MainActivity, which restores the session. */
    protected SessionViewModel signedIn(String name) {
        signUp(app().getApi(), name);
        return launchMain();
    }

    protected MainActivity activity;

    /** Starts MainActivity; the view model signs in with the stored session. */
    protected SessionViewModel launchMain() {
        activity = launch(MainActivity.class, null);
        SessionViewModel vm = (SessionViewModel) activity.viewModel.getValue();
        until(() -> vm.getCurrentUser() != null && app().getForegroundController().connected.getValue());
        return vm;
    }

    /** In the open user picker: searches [username] and selects the user it finds. */
    protected static void pickUser(String username) {
        unnamed.UiRecorder.type("Kullanıcı ara", username);
        unnamed.UiRecorder.click("Ara");
        until(() -> unnamed.UiRecorder.find("@" + username) != null);
        unnamed.UiRecorder.click("@" + username);
    }

    /** Lets the main looper run until [done] holds (it fails after 10 s), then once more for the screen. */
    protected static void until(java.util.function.BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); settle(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; screen:\n" + unnamed.UiRecorder.dump());
        }
        settle(100);
    }
}
