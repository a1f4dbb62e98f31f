/*
 * Tests the rules under the account flows. They cover refresh and token rotation after a 401,
 * sign-out when a refresh is rejected, and how server errors and unreadable errors become
 * ApiException messages. They also cover the debounced username check, the digit-only verify code
 * field and the order SessionViewModel.setUser follows for pending targets. The tests reuse
 * AccountsJobsTest's static helpers and set the inherited server.accessTokenMillis negative to
 * make tokens expire, restoring it in finally. failure turns an expected ApiException into a value
 * the test can inspect.
 */
package app.dranolin.android;

import static app.dranolin.android.AccountsJobsTest.api;
import static app.dranolin.android.AccountsJobsTest.app;
import static app.dranolin.android.AccountsJobsTest.mailedCode;
import static app.dranolin.android.AccountsJobsTest.newName;
import static app.dranolin.android.AccountsJobsTest.signUpOnScreen;
import static app.dranolin.android.AccountsJobsTest.until;
import static app.dranolin.android.AccountsJobsTest.vm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;

import unnamed.Account;
import unnamed.ApiException;
import unnamed.AuthChat;
import unnamed.AuthHome;
import unnamed.AuthInactive;
import unnamed.AuthLink;
import unnamed.AuthSignedOut;
import unnamed.ChatApiClient;
import unnamed.SessionStore;
import unnamed.SessionViewModel;
import unnamed.UiNode;
import unnamed.UiRecorder;

/** The rules the account jobs rest on: tokens, errors, the username check, the code field, pending targets. */
public class AccountsRulesTest extends AppTestBase {
    /**
     * The username field's default hint, expected whenever no check answer is shown.
     */
    private static final String NAME_RULE = "Harfle başlar; a-z, 0-9 ve _ kullanılabilir.";

    /**
     * With tokens born expired, getCurrentUser gets a 401, refreshes once, retries, gets a 401
     * again and throws it, yet the refresh token has rotated. With normal lifetimes restored, the
     * next call refreshes with the rotated token, succeeds and rotates it again.
     */
    @Test
    public void a401RefreshesOnceAndTheRotatedTokenIsKept() throws Exception {
        ChatApiClient api = app().getApi();
        SessionStore store = app().getSessionStore();
        String user = newName();
        // Saved so that the finally block restores the shared server setting for later tests even
        // if an assertion fails.
        long keep = server.accessTokenMillis;
        try {
            server.accessTokenMillis = -60_000; // every access token is born expired
            api(c -> api.register(user, user + "@example.com", "parola123", user, c));
            String first = store.load();
            // One refresh and one retry, whose own 401 comes back; the session itself stays.
            ApiException e = failure(() -> api(c -> api.getCurrentUser(c)));
            assertEquals(401, e.statusCode);
            assertEquals("unauthorized", e.errorCode);
            String second = store.load();
            assertNotNull(second);
            assertNotEquals(first, second);

            server.accessTokenMillis = keep;
            // Refreshing again needs the rotated token: the server ends a session whose old token comes back.
            Account me = api(c -> api.getCurrentUser(c));
            assertEquals(user, me.username);
            assertNotEquals(second, store.load());
        } finally {
            server.accessTokenMillis = keep;
        }
    }

    /**
     * Sign-up runs with expired tokens, so the app's next call must refresh. The stored refresh
     * token is then replaced with one the server rejects, and the resend after the 60 s countdown
     * triggers the refresh. When it fails, the user, the access token and the store must all be
     * cleared, and the sign-up form must return.
     */
    @Test
    public void aRejectedRefreshSignsTheAppOut() throws Exception {
        SessionViewModel vm = vm(launch(MainActivity.class, null));
        settle(100);
        long keep = server.accessTokenMillis;
        try {
            server.accessTokenMillis = -60_000;
            signUpOnScreen(newName());
        } finally {
            server.accessTokenMillis = keep;
        }
        app().getSessionStore().save("not-a-refresh-token");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        UiRecorder.click("Kodu yeniden gönder");
        until(() -> vm.getAuthState().getValue() == AuthSignedOut.INSTANCE);
        assertNull(vm.getCurrentUser());
        assertNull(app().getApi().getAccessToken());
        assertNull(app().getSessionStore().load());
        until(() -> UiRecorder.find("Hesap oluştur") != null);
    }

    /**
     * A taken username gives a 409 with "username_taken" and a Turkish message, both through the
     * API and on the form. On the form, the message is an error node and the button is enabled
     * again. A MockWebServer answering 503 with HTML checks the fallback: the error code is
     * "http_" plus the status, and a generic message carries the number.
     */
    @Test
    public void serverErrorsReachTheFormAndUnreadableOnesGetAFallback() throws Exception {
        vm(launch(MainActivity.class, null));
        settle(100);
        String taken = newName();
        api(c -> app().getApi().register(taken, taken + "@example.com", "parola123", taken, c));
        // A different email with the same username, so only the name clash can cause the failure.
        ApiException e = failure(() -> api(c -> app().getApi().register(taken, "x" + taken + "@example.com", "parola123", taken, c)));
        assertEquals(409, e.statusCode);
        assertEquals("username_taken", e.errorCode);
        assertEquals("Bu kullanıcı adı alınmış.", e.getMessage());

        UiRecorder.type("Kullanıcı adı", taken);
        UiRecorder.type("E-posta", "y" + taken + "@example.com");
        UiRecorder.type("Parola", "parola123");
        UiRecorder.click("Hesap oluştur");
        until(() -> UiRecorder.find("Bu kullanıcı adı alınmış.") != null);
        assertEquals("error", UiRecorder.find("Bu kullanıcı adı alınmış.").kind);
        assertTrue(UiRecorder.find("Hesap oluştur").enabled);

        MockWebServer busy = new MockWebServer();
        busy.enqueue(new MockResponse().setResponseCode(503).setBody("<html>busy</html>"));
        busy.start();
        try {
            // This client uses the app's session store but sends its requests to the mock server's
            // base URL.
            ChatApiClient client = new ChatApiClient(app().getSessionStore(), busy.url("/").toString());
            e = failure(() -> api(c -> client.forgotPassword("a@example.com", c)));
            assertEquals(503, e.statusCode);
            assertEquals("http_503", e.errorCode);
            assertEquals("Beklenmeyen bir hata oluştu (503).", e.getMessage());
        } finally {
            busy.shutdown();
        }
    }

    /**
     * Names under three characters are not checked. A taken name and a malformed name each get
     * their error after the debounce. A new entry clears the previous answer immediately and is
     * shown trimmed and lowercased, and its own answer comes only after the looper clock moves 450
     * ms.
     */
    @Test
    public void usernameCheckWaitsForThreeCharactersAndTheDebounce() throws Exception {
        vm(launch(MainActivity.class, null));
        settle(100);
        String taken = newName();
        api(c -> app().getApi().register(taken, taken + "@example.com", "parola123", taken, c));

        // Too short: nothing is asked (the server would call "ab" invalid).
        typeNameAndWait("ab");
        assertEquals(NAME_RULE, nameField().hint);
        assertNull(nameField().error);

        typeNameAndWait(taken);
        until(() -> "Bu kullanıcı adı alınmış.".equals(nameField().error));
        typeNameAndWait("bad-name");
        until(() -> "3-32 karakter; harf, rakam, _ ve . kullanılabilir.".equals(nameField().error));

        // A new name clears the old answer at once; the new one comes only after 450 ms.
        String free = newName();
        // newName yields lowercase text, so padding it and uppercasing it checks that the field
        // stores exactly the trimmed lowercase name.
        UiRecorder.type("Kullanıcı adı", " " + free.toUpperCase() + " ");
        settle(300);
        assertEquals(free, nameField().value);
        // After the short settle, the old error must already be gone while the new answer has not
        // yet arrived.
        assertNull(nameField().error);
        assertEquals(NAME_RULE, nameField().hint);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        until(() -> "Bu kullanıcı adı boşta".equals(nameField().hint));
    }

    /**
     * The field keeps only digits, up to six. "12a34" becomes "1234" with the button disabled and
     * no check. "98 76543210" becomes "987654", and its sixth digit sends it to the server and
     * brings back the code error. Editing back to five digits clears that error.
     */
    @Test
    public void theVerifyCodeTakesSixDigitsAndTheSixthStartsTheCheck() throws Exception {
        vm(launch(MainActivity.class, null));
        settle(100);
        signUpOnScreen(newName());
        UiRecorder.type("Doğrulama kodu", "12a34");
        assertEquals("1234", UiRecorder.find("Doğrulama kodu").value);
        assertFalse(UiRecorder.find("Doğrula").enabled);
        settle(200);
        assertNull(UiRecorder.find("Doğrulama kodu").error);

        UiRecorder.type("Doğrulama kodu", "98 76543210");
        assertEquals("987654", UiRecorder.find("Doğrulama kodu").value);
        until(() -> "Kod hatalı ya da süresi dolmuş.".equals(UiRecorder.find("Doğrulama kodu").error));
        assertTrue(UiRecorder.find("Doğrula").enabled);
        UiRecorder.type("Doğrulama kodu", "98765");
        assertNull(UiRecorder.find("Doğrulama kodu").error);
    }

    /**
     * setUser routes by account. An unverified account goes to AuthInactive and keeps both pending
     * targets. A verified account goes to a pending link first and clears both targets, otherwise
     * to a pending chat, otherwise home. null signs out.
     */
    @Test
    public void setUserPrefersAPendingLinkThenAPendingChat() throws Exception {
        SessionViewModel vm = vm(launch(MainActivity.class, null));
        settle(100);
        String user = newName();
        Account fresh = api(c -> app().getApi().register(user, user + "@example.com", "parola123", user, c));
        Account verified = api(c -> app().getApi().verifyEmail(mailedCode(user + "@example.com"), c));

        vm.pendingLink = "kulup";
        vm.pendingChatId = "c1";
        vm.setUser(fresh);
        assertSame(AuthInactive.INSTANCE, vm.getAuthState().getValue());
        assertEquals("kulup", vm.pendingLink);
        assertEquals("c1", vm.pendingChatId);

        vm.setUser(verified);
        assertEquals(new AuthLink("kulup"), vm.getAuthState().getValue());
        assertNull(vm.pendingLink);
        assertNull(vm.pendingChatId);

        vm.pendingChatId = "c2";
        // With only the chat pending, it is used and cleared, so the next setUser with the same
        // account lands on AuthHome.
        vm.setUser(verified);
        assertEquals(new AuthChat("c2"), vm.getAuthState().getValue());
        vm.setUser(verified);
        assertSame(AuthHome.INSTANCE, vm.getAuthState().getValue());
        vm.setUser(null);
        assertSame(AuthSignedOut.INSTANCE, vm.getAuthState().getValue());
    }

    private static UiNode nameField() {
        return UiRecorder.find("Kullanıcı adı");
    }

    /**
     * Types the name, lets the typing land, moves the looper clock 450 ms so the debounced check
     * fires, then settles so its answer can arrive.
     */
    private static void typeNameAndWait(String name) {
        UiRecorder.type("Kullanıcı adı", name);
        settle(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        settle(200);
    }

    private interface Call {
        void run() throws Exception;
    }

    /**
     * Returns the ApiException the call throws, and any other exception propagates. A call that
     * throws nothing fails the test; fail throws, so the final return is never reached.
     */
    private static ApiException failure(Call call) throws Exception {
        try {
            call.run();
        } catch (ApiException e) {
            return e;
        }
        fail("no ApiException");
        return null;
    }
}
