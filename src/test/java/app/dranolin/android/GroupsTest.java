/*
 * Covers two group paths without the group screens: an ActionTask that fails on a conversation id
 * the server does not know, and server calls for common groups, profile updates and client config.
 * Each test signs the app user up and makes other accounts on separate clients.
 */
package app.dranolin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import androidx.compose.runtime.MutableState;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import unnamed.Account;
import unnamed.ActionTask;
import unnamed.ChatApiClient;
import unnamed.ClientConfig;
import unnamed.Group;
import unnamed.SessionViewModel;
import unnamed.User;

/** The rules under groups and the account extras; the picker, invite and details jobs are in HomeTest and ChatScreenTest. */
public class GroupsTest extends MessagesTestBase {

    @Test
    public void aFailingMemberRequestEndsLoadingWithTheServersMessage() {
        SessionViewModel vm = signedIn("Ben");
        Account can = signUp(otherClient(), "Can");
        MutableState<Object> loading = state(false), error = state(null);
        User canUser = new User(can.id, "Can", can.username, "", false, null);
        // invoke sets loading to true synchronously; once the request for "yok" fails, loading
        // turns false and the server's error message is stored.
        new ActionTask(app().scope, loading, error, vm, "yok", Arrays.asList(canUser)).invoke();
        assertEquals(true, loading.getValue());
        until(() -> loading.getValue() == Boolean.FALSE);
        assertEquals(false, loading.getValue());
        assertNotNull(error.getValue());
    }

    @Test
    public void commonGroupsProfileAndClientConfig() {
        SessionViewModel vm = signedIn("Ben");
        ChatApiClient api = vm.getApiClient();
        ChatApiClient other = otherClient();
        Account ayse = signUp(other, "Ayşe");
        String group = ((unnamed.Conversation) await(c -> vm.getChatRepository().createGroup("Kulüp", new java.util.ArrayList<>(Arrays.asList(ayse.id)), c))).id;
        // The other account asks for the groups it shares with the app user, and gets the new
        // group first.
        List<Group> common = await(c -> other.getCommonGroups(vm.getCurrentUser().id, c));
        assertEquals(group, common.get(0).id);

        // The profile update returns the changed account, with the new display name and previews
        // turned off as requested.
        Account updated = await(c -> api.updateProfile("Yeni Ad", "merhaba", null, false, c));
        assertEquals("Yeni Ad", updated.displayName);
        assertFalse(updated.showPreviews);
        ClientConfig config = await(c -> api.getClientConfig(c));
        assertNotNull(config);
    }
}
