/*
 * Drives MainActivity against the shared chat server: other users sign up on their own clients,
 * server state is set up through awaited client calls, and the screen is then read and clicked
 * through UiRecorder until the expected labels appear. Each test checks both what UiRecorder shows
 * and what the SessionViewModel's auth state, the settings or the server report afterwards.
 */
package app.dranolin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.dranolin.android.notify.PushService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import unnamed.Account;
import unnamed.AuthChat;
import unnamed.AuthHome;
import unnamed.ChatApiClient;
import unnamed.Conversation;
import unnamed.Member;
import unnamed.SessionViewModel;
import unnamed.UiRecorder;

/** Home with its actions, the user picker and the group link screen, driven through MainActivity. */
public class HomeTest extends MessagesTestBase {

    /**
     * Flattens members into name:role pairs joined by commas, keeping list order, so a whole
     * roster is compared in one assertEquals; an empty list gives an empty string.
     */
    private static String members(List<Member> list) {
        List<String> names = new ArrayList<>();
        for (Member m : list) names.add(m.name + ":" + m.role);
        return String.join(",", names);
    }

    @Test
    public void homeListsConversationsWithTheLastMessageAndUnreadCountAndOpensOne() {
        Account me = signUp(app().getApi(), "Ben");
        ChatApiClient ayse = otherClient(), can = otherClient();
        signUp(ayse, "Ayşe");
        signUp(can, "Can");
        // Both conversations are created before launchMain, so they already exist on the server
        // when MainActivity starts.
        Conversation first = await(c -> ayse.createDirectConversation(me.id, c));
        Conversation second = await(c -> can.createDirectConversation(me.id, c));
        // Ayşe sends one message and Can two, which are the counts the two unread labels below
        // must show.
        await(c -> ayse.sendMessage(first.id, "a1", "Selam, nasılsın?", null, null, c));
        await(c -> can.sendMessage(second.id, "c1", "Yarın görüşelim", null, null, c));
        await(c -> can.sendMessage(second.id, "c2", "Saat üçte", null, null, c));
        SessionViewModel vm = launchMain();
        // Waiting for Can's newest message means both rows have reached their latest state before
        // the screen is inspected.
        until(() -> UiRecorder.find("Saat üçte") != null);

        // The dump is passed as the failure message, so a failed find prints the whole screen.
        assertNotNull(UiRecorder.dump(), UiRecorder.find("Selam, nasılsın?"));
        assertNotNull(UiRecorder.find("1 okunmamış"));
        assertNotNull(UiRecorder.find("2 okunmamış"));
        // A new message moves its conversation up.
        String dump = UiRecorder.dump();
        // Can's conversation holds the later messages, so his name must come earlier in the dump
        // than Ayşe's.
        assertEquals(true, dump.indexOf("Can") < dump.indexOf("Ayşe"));
        // A newer message from Ayşe must move her conversation above Can's, reversing the order
        // checked just before.
        await(c -> ayse.sendMessage(first.id, "a2", "Cevap ver", null, null, c));
        until(() -> UiRecorder.find("Cevap ver") != null);
        dump = UiRecorder.dump();
        assertEquals(dump, true, dump.indexOf("Ayşe") < dump.indexOf("Can"));

        // Clicking the row sets the auth state at once, as the assertEquals right after the click
        // shows without any wait.
        UiRecorder.click("Ayşe");
        assertEquals(new AuthChat(first.id), vm.getAuthState().getValue());
        until(() -> UiRecorder.find("Selam, nasılsın?") != null);
        // Finding the "Sesli ara" label is taken as the sign that the chat screen is showing.
        assertNotNull(UiRecorder.find("Sesli ara"));
    }

    @Test
    public void pickerSearchesUsersAndCreatesAGroupOrOpensADirectChat() {
        SessionViewModel vm = signedIn("Ben");
        Account ayse = signUp(otherClient(), "Ayşe Yılmaz");
        Account can = signUp(otherClient(), "Can Demir");

        UiRecorder.click("Yeni sohbet");
        pickUser(ayse.username);
        // One user and no title opens the direct chat.
        UiRecorder.click("Sohbeti aç");
        // Opening the picked user's chat is not immediate, so the test waits for AuthChat instead
        // of asserting after the click.
        until(() -> vm.getAuthState().getValue() instanceof AuthChat);
        String dm = ((AuthChat) vm.getAuthState().getValue()).chatId;
        assertEquals("direct", vm.getChatRepository().findEntry(dm).type);
        assertEquals(ayse.id, vm.getChatRepository().findEntry(dm).peer.id);

        // Goes back to home through the view model; settle lets the screen recompose before the
        // picker is opened again.
        vm.onAuthChanged(AuthHome.INSTANCE);
        settle(50);
        UiRecorder.click("Yeni sohbet");
        for (Account a : Arrays.asList(ayse, can)) {
            pickUser(a.username);
        }
        // The selected users show as chips; a chip's click takes the user out again.
        assertNotNull(UiRecorder.find("Ayşe ×"));
        // The chip's click removes Can, then clicking his search row, which is still shown,
        // selects him again.
        UiRecorder.click("Can ×");
        assertNull(UiRecorder.find("Can ×"));
        UiRecorder.click("@" + can.username);
        UiRecorder.type("Grup adı", "Kulüp");
        UiRecorder.click("Grup oluştur");
        // The extra id check keeps the wait from passing on an AuthChat that still points at the
        // earlier direct chat.
        until(() -> vm.getAuthState().getValue() instanceof AuthChat && !((AuthChat) vm.getAuthState().getValue()).chatId.equals(dm));
        String group = ((AuthChat) vm.getAuthState().getValue()).chatId;
        assertEquals("Kulüp", vm.getChatRepository().findEntry(group).title);
        // The creator is listed as owner and each picked user as member, in the order getMembers
        // returns them.
        assertEquals("Ben:owner,Ayşe Yılmaz:member,Can Demir:member", members(await(c -> vm.getApiClient().getMembers(group, c))));
        until(() -> UiRecorder.find("Kulüp") != null);
    }

    @Test
    public void aGroupLinkOpensTheInviteAndJoinsOrShowsTheServersError() {
        SessionViewModel vm = signedIn("Ben");
        ChatApiClient ayse = otherClient();
        signUp(ayse, "Ayşe");
        // The group is created with no extra members, so Ayşe is alone in it and the invite
        // preview counts one member.
        Conversation group = await(c -> ayse.createGroupConversation("Kitap Kulübü", new ArrayList<>(), c));
        String code = await(c -> ayse.createInvite(group.id, c));

        // The browsable VIEW intent must resolve to MainActivity through the package manager
        // before it is handed to the running activity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.example/g/" + code)).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(MainActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        activity.onNewIntent(link);
        until(() -> UiRecorder.find("Kitap Kulübü · 1 üye") != null);
        UiRecorder.click("Gruba katıl");
        until(() -> new AuthChat(group.id).equals(vm.getAuthState().getValue()));
        // Joining adds Ben, so the server now lists two members.
        assertEquals(2, ((List<?>) await(c -> ayse.getMembers(group.id, c))).size());
        until(() -> UiRecorder.find("Kitap Kulübü") != null);

        // A code the server never issued ends on the error screen instead of the group preview.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.example/g/yok123")));
        until(() -> UiRecorder.find("Bu davet açılamadı.") != null);
        assertEquals("error", UiRecorder.find("Davet bağlantısı geçersiz.").kind);
        UiRecorder.click("Vazgeç");
        // Cancelling returns to home without a wait, so this state change is immediate.
        assertEquals(AuthHome.INSTANCE, vm.getAuthState().getValue());
    }

    @Test
    public void theSessionsListSignsAnotherDeviceOut() {
        SessionViewModel vm = signedIn("Ben");
        ChatApiClient other = otherClient();
        // A second login as the same user through another client creates one more session on the
        // server.
        await(c -> other.login(vm.getCurrentUser().username, "parola123", c));

        UiRecorder.click("Oturumlar");
        until(() -> UiRecorder.find("Oturumu kapat") != null);
        assertNotNull(UiRecorder.find("bu cihaz"));
        assertNotNull(UiRecorder.find("Son görülme: "));
        UiRecorder.click("Oturumu kapat");
        // The wait ends when no "Oturumu kapat" button remains, although the current session is
        // still listed, so that session's row carries no such button.
        until(() -> UiRecorder.find("Oturumu kapat") == null);
        assertEquals(1, ((List<?>) await(c -> vm.getApiClient().getSessions(c))).size());
        UiRecorder.click("Geri");
        assertNotNull(UiRecorder.find("Yeni sohbet"));
    }

    @Test
    public void theBackgroundSwitchStopsAndStartsPushService() {
        signedIn("Ben");
        // Drains every service start recorded so far, so the getNextStartedService checks below
        // only see starts made by the switch.
        while (shadowOf(app()).getNextStartedService() != null) {
            // the start's own PushService start
        }
        assertEquals("açık", UiRecorder.find("Arka planda bağlı kal").value);

        UiRecorder.click("Arka planda bağlı kal");
        assertEquals("kapalı", UiRecorder.find("Arka planda bağlı kal").value);
        // The default of true makes this check fail if the setting was never written.
        assertFalse(app().getSettings().prefs.getBoolean("background", true));
        assertEquals(PushService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app()).getNextStartedService());

        UiRecorder.click("Arka planda bağlı kal");
        // The default of false likewise fails if turning the switch on wrote nothing.
        assertTrue(app().getSettings().prefs.getBoolean("background", false));
        assertEquals(PushService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }
}
