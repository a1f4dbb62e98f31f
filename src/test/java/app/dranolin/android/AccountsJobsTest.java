/*
 * End-to-end account tests that drive MainActivity's screens through UiRecorder against the chat
 * server named by the dranolin.server property, plus static helpers that AccountsRulesTest
 * imports. Each test makes a fresh username with newName, acts on screen or through ChatApiClient,
 * then waits with until, which settles in 20 ms steps up to a 10 s wall-clock deadline.
 * Verification and reset codes are read from standard output. mails() replaces System.out once per
 * JVM with a stream that copies output into a buffer kept in the system properties, and mailedCode
 * takes the last six-digit code written for an address.
 */
package app.dranolin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.Account;
import unnamed.AuthChat;
import unnamed.AuthHome;
import unnamed.AuthInactive;
import unnamed.AuthLoggedOut;
import unnamed.ChatApiClient;
import unnamed.Conversation;
import unnamed.SessionViewModel;
import unnamed.UiRecorder;

/** The account jobs, each through MainActivity, its screens and the chat server stand-in. */
public class AccountsJobsTest extends AppTestBase {
    /**
     * Appended by newName, so names made through this class never repeat even when the clock part
     * does.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    /**
     * The account is made through a second ChatApiClient over the app's SessionStore, so the app's
     * own client starts with no access token. Launching with a conversation_id extra must restore
     * the session and route straight to AuthChat for that chat, without showing the sign-up form.
     */
    @Test
    public void startRestoresTheStoredSessionAndOpensAPendingChat() throws Exception {
        // Another client signs in, so the app's own client holds no access token, only the stored refresh token.
        ChatApiClient api = new ChatApiClient(app().getSessionStore());
        String user = newName();
        // Each api(...) runs one suspend call to completion on this thread; the verify code is
        // read from the mailed output.
        api(c -> api.register(user, user + "@example.com", "parola123", user, c));
        api(c -> api.verifyEmail(mailedCode(user + "@example.com"), c));
        // An empty member list is enough, because the test needs only the new conversation's id
        // for the intent extra.
        Conversation chat = api(c -> api.createGroupConversation("Kulüp", new ArrayList<>(), c));
        String chatId = chat.id;

        // The session lives on only as the stored refresh token, as after a restart.
        MainActivity activity = launch(MainActivity.class, new Intent().putExtra("conversation_id", chatId));
        SessionViewModel vm = vm(activity);
        // The state reaches AuthChat only after the session is restored asynchronously, so poll
        // before the exact-equality check.
        until(() -> vm.getAuthState().getValue() instanceof AuthChat);
        assertEquals(new AuthChat(chatId), vm.getAuthState().getValue());
        assertEquals(user, vm.getCurrentUser().username);
        // A null result means the sign-up form's "Hesap oluştur" label was never on screen.
        assertNull(UiRecorder.find("Hesap oluştur"));
    }

    /**
     * Typing a name starts a delayed availability check. settle lets the typing land, then idleFor
     * moves the main looper clock 450 ms so the delayed check runs, and the hint then reports the
     * name free. Submitting must leave an inactive account on the verify screen, with a code
     * mailed.
     */
    @Test
    public void signUpChecksTheNameThenRegistersAndSignsIn() throws Exception {
        SessionViewModel vm = vm(launch(MainActivity.class, null));
        settle(100);
        String user = newName();
        UiRecorder.type("Kullanıcı adı", user);
        settle(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        until(() -> "Bu kullanıcı adı boşta".equals(UiRecorder.find("Kullanıcı adı").hint));

        String email = signUpOnScreen(user);
        assertTrue(UiRecorder.find("E-postanı doğrula.") != null);
        assertNotNull(UiRecorder.find(email + " 6 haneli bir kod"));
        assertEquals(email, vm.getCurrentUser().email);
        assertSame(AuthInactive.INSTANCE, vm.getAuthState().getValue());
        assertNotNull(mailedCode(email));
    }

    /**
     * The resend link stays hidden while a 60 s countdown shows. Moving the looper clock 60 s
     * reveals it. Resending mails a new code and restarts the countdown, and typing that code
     * verifies the account and moves to AuthHome.
     */
    @Test
    public void verifyEmailWithAResentCode() throws Exception {
        SessionViewModel vm = vm(launch(MainActivity.class, null));
        settle(100);
        String email = signUpOnScreen(newName());
        String first = mailedCode(email);
        assertNotNull(UiRecorder.find("Yeni kodu 60 sn sonra"));
        assertNull(UiRecorder.find("Kodu yeniden gönder"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        UiRecorder.click("Kodu yeniden gönder");
        until(() -> "Yeni kodu gönderdik.".equals(UiRecorder.find("Doğrulama kodu").hint));
        assertNotNull(UiRecorder.find("Yeni kodu 60 sn sonra"));
        String second = mailedCode(email);
        // mailedCode returns the newest match, so inequality proves a second code was issued
        // rather than the first being read again.
        assertNotEquals(first, second);

        // Typing the sixth digit starts the check by itself, so no button is clicked here.
        UiRecorder.type("Doğrulama kodu", second);
        until(() -> vm.getAuthState().getValue() == AuthHome.INSTANCE);
        assertTrue(vm.getCurrentUser().verified);
    }

    /**
     * From the verify screen, "Farklı bir hesapla gir" switches to AuthLoggedOut at once, while
     * the server logout and the clearing of the store complete later. Afterwards, the old access
     * token and the old refresh token must each draw a 401.
     */
    @Test
    public void logOutEndsTheServerSession() throws Exception {
        SessionViewModel vm = vm(launch(MainActivity.class, null));
        settle(100);
        signUpOnScreen(newName());
        // Both tokens are captured before logout so they can be replayed afterwards as raw HTTP
        // requests.
        String access = app().getApi().getAccessToken();
        String refresh = app().getSessionStore().load();

        UiRecorder.click("Farklı bir hesapla gir");
        assertSame(AuthLoggedOut.INSTANCE, vm.getAuthState().getValue());
        assertNotNull(UiRecorder.find("Tekrar hoş geldin."));
        // The store is cleared asynchronously, so poll before replaying the tokens.
        until(() -> app().getSessionStore().load() == null);
        assertEquals(401, http("GET", "/api/v1/me", access, null));
        assertEquals(401, http("POST", "/api/v1/auth/refresh", null, "{\"refresh_token\":\"" + refresh + "\"}"));
    }

    /**
     * A wrong password must keep AuthLoggedOut and show the error text. The right password must
     * reach AuthHome, where the "Yeni sohbet" action appears.
     */
    @Test
    public void logOutFromHomeThenLogBackInWithThePassword() throws Exception {
        SessionViewModel vm = vm(launch(MainActivity.class, null));
        settle(100);
        String user = newName();
        // signUpOnScreen returns the email address, and the code mailed there is typed to verify
        // the account.
        UiRecorder.type("Doğrulama kodu", mailedCode(signUpOnScreen(user)));
        until(() -> vm.getAuthState().getValue() == AuthHome.INSTANCE);

        UiRecorder.click("Çıkış yap");
        assertSame(AuthLoggedOut.INSTANCE, vm.getAuthState().getValue());
        UiRecorder.type("Kullanıcı adı veya e-posta", user);
        UiRecorder.type("Parola", "yanlisparola");
        UiRecorder.click("Giriş yap");
        until(() -> UiRecorder.find("Kullanıcı adı veya şifre hatalı.") != null);
        assertSame(AuthLoggedOut.INSTANCE, vm.getAuthState().getValue());

        UiRecorder.type("Parola", "parola123");
        UiRecorder.click("Giriş yap");
        until(() -> vm.getAuthState().getValue() == AuthHome.INSTANCE);
        assertEquals(user, vm.getCurrentUser().username);
        assertNotNull(UiRecorder.find("Yeni sohbet"));
    }

    /**
     * The account is registered, verified and logged out through app().getApi() before launch, so
     * the app starts signed out. The reset code is first typed with its last digit changed, to see
     * the rejection, and then typed correctly. A successful reset returns to AuthLoggedOut, and
     * the new password then logs in.
     */
    @Test
    public void resetThePasswordFromTheLoginFormAndLogInWithTheNewOne() throws Exception {
        ChatApiClient api = app().getApi();
        String user = newName();
        String email = user + "@example.com";
        api(c -> api.register(user, email, "parola123", user, c));
        api(c -> api.verifyEmail(mailedCode(email), c));
        api(c -> api.logout(c));
        SessionViewModel vm = vm(launch(MainActivity.class, null));
        settle(100);

        UiRecorder.click("Giriş yap");
        UiRecorder.type("Kullanıcı adı veya e-posta", email);
        UiRecorder.click("Parolamı unuttum");
        until(() -> UiRecorder.find(email + " adresine gelen") != null);
        String code = mailedCode(email);
        // Always a different six-digit code: a last digit of '0' becomes '1' and any other becomes
        // '0', so 123450 gives 123451 and 123456 gives 123450.
        UiRecorder.type("Sıfırlama kodu", code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        UiRecorder.type("Yeni parola", "yeniparola1");
        UiRecorder.click("Parolayı değiştir");
        until(() -> UiRecorder.find("Kod hatalı ya da süresi dolmuş.") != null);
        UiRecorder.type("Sıfırlama kodu", code);
        UiRecorder.click("Parolayı değiştir");
        until(() -> vm.getAuthState().getValue() == AuthLoggedOut.INSTANCE);

        UiRecorder.type("Kullanıcı adı veya e-posta", user);
        UiRecorder.type("Parola", "yeniparola1");
        UiRecorder.click("Giriş yap");
        until(() -> vm.getAuthState().getValue() == AuthHome.INSTANCE);
        assertEquals(user, vm.getCurrentUser().username);
        // The login form's sign-up link goes back to the sign-up form.
        UiRecorder.click("Çıkış yap");
        UiRecorder.click("Kayıt ol");
        assertNotNull(UiRecorder.find("Hesap oluştur"));
    }

    // ---- helpers shared with AccountsRulesTest ----

    static DranoLinApp app() {
        // The cast holds only if the Robolectric application is the app's DranoLinApp class;
        // otherwise it throws ClassCastException.
        return (DranoLinApp) RuntimeEnvironment.getApplication();
    }

    static SessionViewModel vm(MainActivity activity) {
        // Reads activity.viewModel through getValue() and casts the result to SessionViewModel.
        return (SessionViewModel) activity.viewModel.getValue();
    }

    static String newName() {
        // The name is "acc", then the nanosecond clock modulo 10^8 in base 36 (at most six
        // characters, since 36^6 > 10^8), then the counter. For example, a clock part of 35 with
        // counter 1 gives "accz1".
        return "acc" + Long.toString(System.nanoTime() % 100_000_000L, 36) + SEQ.incrementAndGet();
    }

    /** Fills in the sign-up form and submits it; returns once the verify screen shows. */
    static String signUpOnScreen(String user) {
        // Every sign-up uses the password "parola123", which later steps type to log back in.
        String email = user + "@example.com";
        UiRecorder.type("Kullanıcı adı", user);
        UiRecorder.type("E-posta", email);
        UiRecorder.type("Parola", "parola123");
        UiRecorder.click("Hesap oluştur");
        // Waiting for the verify heading lets callers read the mailed code and act on the next
        // screen as soon as this returns.
        until(() -> UiRecorder.find("E-postanı doğrula.") != null);
        return email;
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    static void until(BooleanSupplier condition) {
        // The deadline is wall-clock time. A condition that never holds fails with the current
        // screen dump, which shows where the UI stopped.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; screen:\n" + UiRecorder.dump());
            settle(20);
        }
    }

    /** Runs one suspend call of the app to its end (blocking the calling thread). */
    @SuppressWarnings("unchecked")
    static <T> T api(SuspendCall<T> call) throws InterruptedException {
        // Adapts the Java callback to a Kotlin suspend block: the continuation that runBlocking
        // passes goes to call.run, and its return value (a result or the suspension marker)
        // becomes the block's return value.
        Function2<CoroutineScope, Continuation<? super T>, Object> block = (scope, c) -> call.run((Continuation<Object>) c);
        // Blocks the test thread until the call completes, and rethrows the exception it ends
        // with, such as ApiException.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /**
     * The Java shape of a suspend call: it takes the continuation and returns either the result or
     * the suspension marker.
     */
    interface SuspendCall<T> {
        Object run(Continuation<Object> c);
    }

    /** The status of a raw request to the server stand-in. */
    static int http(String method, String path, String bearer, String json) throws Exception {
        // The base URL comes from the dranolin.server property. A null json leaves the request
        // without a body, as GET needs, while callers that pass json get a JSON body.
        Request.Builder b = new Request.Builder().url(System.getProperty("dranolin.server") + path)
                .method(method, json == null ? null : RequestBody.create(json, MediaType.get("application/json")));
        if (bearer != null) b.header("Authorization", "Bearer " + bearer);
        // Only the status code is read, and try-with-resources closes the response.
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return r.code();
        }
    }

    /** The newest code the server stand-in mailed to this address (its mails go to standard output). */
    static String mailedCode(String email) {
        // \R matches the line break after the address, and DOTALL lets .*? cross lines lazily to
        // the first "kodun: " followed by six digits.
        Pattern p = Pattern.compile("To: " + Pattern.quote(email) + "\\R.*?kodun: (\\d{6})", Pattern.DOTALL);
        String code = null;
        long end = System.currentTimeMillis() + 5_000;
        // Polls for up to 5 s, settling between tries, because the mail may be written only after
        // the triggering call returns.
        while (code == null && System.currentTimeMillis() < end) {
            Matcher m = p.matcher(mails());
            while (m.find()) code = m.group(1);
            if (code == null) settle(20);
        }
        if (code == null) throw new AssertionError("no mail to " + email);
        return code;
    }

    /** Standard output as written so far; shared across class loaders through the system properties. */
    private static StringBuffer mails() {
        // Locking on System.class makes the check-then-install atomic across threads. The system
        // properties are shared by every class loader, so test classes loaded separately still
        // install only one copy stream.
        synchronized (System.class) {
            Object seen = System.getProperties().get("accounts.mails");
            if (seen == null) {
                StringBuffer buffer = new StringBuffer();
                PrintStream out = System.out;
                // Each write goes to the previous System.out and is also decoded as UTF-8 into the
                // buffer.
                System.setOut(new PrintStream(new OutputStream() {
                    @Override
                    public void write(int b) {
                        // Single bytes are sent to the array form, so both write paths share one
                        // copy step.
                        write(new byte[] {(byte) b}, 0, 1);
                    }

                    @Override
                    public void write(byte[] b, int off, int len) {
                        out.write(b, off, len);
                        buffer.append(new String(b, off, len, StandardCharsets.UTF_8));
                        // Past 1 << 20 (1,048,576) chars, the oldest 1 << 19 (524,288) are
                        // dropped, which keeps memory bounded while recent mails stay searchable.
                        if (buffer.length() > 1 << 20) buffer.delete(0, 1 << 19);
                    }
                }, true));
                // Publishing the buffer makes later calls, from this or another class loader,
                // reuse the same buffer instead of wrapping System.out again.
                System.getProperties().put("accounts.mails", buffer);
                seen = buffer;
            }
            return (StringBuffer) seen;
        }
    }

    static {
        // Installing the copy stream when the class loads captures mails sent before the first
        // mailedCode call.
        mails();
    }
}
