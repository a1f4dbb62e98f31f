package app.dranolin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import kotlinx.coroutines.CoroutineScope;
import unnamed.Account;
import unnamed.ActionTask;
import unnamed.ApiException;
import unnamed.AuthChat;
import unnamed.ChatApiClient;
import unnamed.ClientConfig;
import unnamed.Conversation;
import unnamed.Group;
import unnamed.IntentReplyCoroutineKt;
import unnamed.Invite;
import unnamed.Member;
import unnamed.Session;
import unnamed.SessionViewModel;
import unnamed.SuspendStoreAction;
import unnamed.User;

/** Groups, members, invites, user search and the account extras (issue 4). */
public class GroupsTest extends MessagesTestBase {

    private static List<String> ids(List<Member> members) {
        List<String> out = new ArrayList<>();
        for (Member m : members) out.add(m.id + ":" + m.role);
        return out;
    }

    @Test
    public void searchCreateGroupAddAndRemoveMembersRolesAndCommonGroups() {
        SessionViewModel vm = signedIn("Ben");
        String me = vm.getCurrentUser().id;
        ChatApiClient other = otherClient();
        Account ayse = signUp(other, "Ayşe");
        Account can = signUp(otherClient(), "Can");
        CoroutineScope scope = app().scope;
        MutableState<Object> loading = state(false), error = state(null);

        // Tag 2: search users by the query state.
        MutableState<Object> results = state(null);
        new ActionTask(scope, loading, error, vm, state(ayse.username), results, (byte) 2).invoke();
        assertEquals(true, loading.getValue());
        until(() -> loading.getValue() == Boolean.FALSE);
        assertEquals(false, loading.getValue());
        List<User> found = (List<User>) results.getValue();
        assertEquals(ayse.id, found.get(0).id);

        // Tag 5: create a group titled by the state from the selected users, and open it.
        new ActionTask(scope, loading, error, vm, found, state("Kulüp"), (byte) 5).invoke();
        until(() -> loading.getValue() == Boolean.FALSE);
        Conversation group = vm.getChatRepository().getEntries().get(0);
        assertEquals("Kulüp", group.title);
        assertEquals(new AuthChat(group.id), vm.getAuthState().getValue());

        // Tag 6: add members, then back to the chat.
        User canUser = new User(can.id, "Can", can.username, "", false, null);
        new ActionTask(scope, loading, error, vm, group.id, Arrays.asList(canUser)).invoke();
        until(() -> loading.getValue() == Boolean.FALSE);
        assertNull(error.getValue());
        assertEquals(3, vm.getChatRepository().findEntry(group.id).memberCount);

        await(c -> vm.getApiClient().updateMemberRole(group.id, ayse.id, "admin", c));
        List<Member> members = await(c -> vm.getApiClient().getMembers(group.id, c));
        assertEquals(Arrays.asList(me + ":owner", ayse.id + ":admin", can.id + ":member"), ids(members));

        await(c -> new SuspendStoreAction(vm, group.id, members.get(2), (byte) 1).invoke(c));
        assertEquals(2, ((List<Member>) await(c -> vm.getApiClient().getMembers(group.id, c))).size());

        List<Group> common = await(c -> other.getCommonGroups(me, c));
        assertEquals(group.id, common.get(0).id);

        // A failing request ends loading with the server's message.
        new ActionTask(scope, loading, error, vm, "yok", Arrays.asList(canUser)).invoke();
        until(() -> loading.getValue() == Boolean.FALSE);
        assertEquals(false, loading.getValue());
        assertNotNull(error.getValue());
    }

    @Test
    public void inviteCreateGetAcceptAndCancel() {
        SessionViewModel vm = signedIn("Ben");
        ChatApiClient other = otherClient();
        signUp(other, "Ayşe");
        Conversation group = await(c -> vm.getChatRepository().submitItem("Kulüp", new ArrayList<>(), c));
        String code = await(c -> vm.getApiClient().createInvite(group.id, c));
        Invite invite = await(c -> other.getInvite(code, c));
        assertEquals("Kulüp", invite.title);
        Conversation joined = await(c -> other.acceptInvite(code, c));
        assertEquals(group.id, joined.id);

        MutableState<Object> shown = state(code);
        await(c -> new SuspendStoreAction(vm, group.id, shown, (byte) 0).invoke(c));
        assertNull(shown.getValue());
        try {
            await(c -> other.getInvite(code, c));
            fail();
        } catch (Exception e) {
            assertEquals(404, ((ApiException) (Throwable) e).statusCode);
        }
    }

    @Test
    public void sessionsProfileAndClientConfig() {
        SessionViewModel vm = signedIn("Ben");
        ChatApiClient api = vm.getApiClient();
        ChatApiClient second = otherClient();
        await(c -> second.login(vm.getCurrentUser().username, "parola123", c));
        await(c -> otherClient().login(vm.getCurrentUser().username, "parola123", c));
        MutableState<Object> list = state(null), status = state(null);
        await(c -> IntentReplyCoroutineKt.reloadPendingTokens(vm, list, status, c));
        List<Session> sessions = (List<Session>) list.getValue();
        assertEquals(3, sessions.size());
        assertEquals("", status.getValue());
        Session other = sessions.get(0).current ? sessions.get(1) : sessions.get(0);
        await(c -> IntentReplyCoroutineKt.submitPendingToken(vm, other, list, status, c));
        assertEquals(2, ((List<Session>) list.getValue()).size());
        await(c -> api.revokeOtherSessions(c));
        await(c -> IntentReplyCoroutineKt.reloadPendingTokens(vm, list, status, c));
        assertEquals(1, ((List<Session>) list.getValue()).size());
        assertTrue(((List<Session>) list.getValue()).get(0).current);

        Account updated = await(c -> api.updateProfile("Yeni Ad", "merhaba", null, false, c));
        assertEquals("Yeni Ad", updated.displayName);
        assertFalse(updated.showPreviews);
        ClientConfig config = await(c -> api.getClientConfig(c));
        assertNotNull(config);
    }
}
