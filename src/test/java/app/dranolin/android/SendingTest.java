/*
 * Checks the sending path end to end against the test chat server from `MessagesTestBase`: a
 * signed-in user opens a direct chat with a fresh peer, then sends through the API client, the
 * message repository and the voice recorder. One test makes the cached access token expire on the
 * server so an upload must end with a new token, and checks that upload progress ends at 1.
 * Another sends a message the server refuses and expects a failed bubble with its on-screen label.
 * The voice test feeds 96 amplitude samples and expects them reduced to 48 waveform bars, each the
 * peak of its pair.
 */
package app.dranolin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.compose.runtime.MutableState;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import unnamed.Account;
import unnamed.ActionTask;
import unnamed.AuthChat;
import unnamed.ChatApiClient;
import unnamed.ChatTimeline;
import unnamed.Conversation;
import unnamed.IntentReplyCoroutineKt;
import unnamed.MessageInfo;
import unnamed.MessageRepository;
import unnamed.MessageState;
import unnamed.OutgoingFile;
import unnamed.SessionViewModel;
import unnamed.UiMessage;
import unnamed.UiRecorder;
import unnamed.UploadResult;
import unnamed.VoiceRecorder;

/** The rules under sending: the upload's progress and 401 retry, a failed send, the voice note's waveform. */
public class SendingTest extends MessagesTestBase {
    /**
     * Set by `openChat`, so every test calls it before using these fields.
     */
    private SessionViewModel vm;
    private MessageRepository repo;
    private Conversation dm;

    /** Signs in, opens a DM with a new peer on the chat screen. */
    private ChatTimeline openChat() {
        signUp(app().getApi(), "Ben");
        // The peer signs up on its own client so that the app's signed-in account stays "Ben".
        ChatApiClient peer = otherClient();
        Account p = signUp(peer, "Ayşe");
        vm = launchMain();
        repo = vm.getChatRepository();
        dm = await(c -> repo.openDirectChat(p.id, c));
        vm.onAuthChanged(new AuthChat(dm.id));
        // Waits until the repository has a timeline for the new conversation, which is what the
        // tests then add to and inspect.
        until(() -> repo.getChats().get(dm.id) != null);
        return repo.getChats().get(dm.id);
    }

    private static File file(String name, byte[] data) throws IOException {
        // The name is used as the suffix, so ".txt" gives a temp file such as "up-123.txt".
        File f = File.createTempFile("up-", name);
        Files.write(f.toPath(), data);
        return f;
    }

    /** A text message shown as pending. */
    private MessageInfo pending(ChatTimeline t, String text) {
        MessageInfo m = new MessageInfo("local-1", dm.id, vm.getCurrentUser().id, null, "local-1", text, null, null, "", 0, null, "text", null, null, false);
        // The bubble is added as Pending by hand, so a send has an existing entry to move to Sent
        // or Failed.
        t.messages.add(new UiMessage(m, MessageState.Pending));
        return m;
    }

    private static MessageInfo sent(ChatTimeline t, int i) {
        UiMessage m = t.messages.get(i);
        // The assert also proves the send finished, before the caller reads the stored message.
        assertEquals(MessageState.Sent, m.state);
        return m.message;
    }

    @Test
    public void uploadReportsProgressAndRetriesOnceAfterA401() throws Exception {
        openChat();
        ChatApiClient api = app().getApi();
        // A 200 ms lifetime makes the forced fetch below return a token that expires almost at
        // once.
        server.accessTokenMillis = 200;
        try {
            await(c -> api.fetchAccessToken$dranolin_android(true, c));
            String stale = api.getAccessToken();
            // After 250 ms the cached token has passed its 200 ms lifetime on the server, and the
            // normal lifetime is restored so the replacement token stays valid.
            Thread.sleep(250);
            server.accessTokenMillis = 15 * 60_000L;
            List<Float> progress = new ArrayList<>();
            File f = file(".txt", "merhaba dünya".getBytes("UTF-8"));
            OutgoingFile spec = new OutgoingFile(f, "file", "text/plain", "not.txt", null, null, null, null, null);
            UploadResult r = await(c -> api.uploadFile(f, spec.toJson(), "not.txt", "text/plain", p -> {
                progress.add(p);
                return kotlin.Unit.INSTANCE;
            }, null, c));
            assertNotNull(r.getBlobHash());
            // A different token afterwards shows that the client obtained a new one during the
            // upload.
            assertFalse(stale.equals(api.getAccessToken()));
            assertEquals(1f, progress.get(progress.size() - 1), 0f);
        } finally {
            // Restored here too, because an assertion failure would otherwise leave the short
            // lifetime for later tests on the same server.
            server.accessTokenMillis = 15 * 60_000L;
        }
    }

    @Test
    public void failedSendMarksTheBubbleFailed() {
        ChatTimeline timeline = openChat();
        // The server refuses an empty message without a file.
        MessageInfo pending = pending(timeline, "");
        await(c -> IntentReplyCoroutineKt.sendAttachmentMessage(repo, timeline, pending, c));
        settle(200);
        assertEquals(MessageState.Failed, timeline.messages.get(0).state);
        // The UI dump is the failure message, so a missing label shows what was on screen instead.
        assertNotNull(UiRecorder.dump(), UiRecorder.find("Gönderilemedi"));
    }

    @Test
    public void aVoiceNoteKeepsEachOf48BucketsPeak() throws Exception {
        ChatTimeline timeline = openChat();
        shadowOf(activity).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceRecorder recorder = new VoiceRecorder(activity);
        MutableState<Object> recording = state(false), error = state(null), reply = state(null);
        new ActionTask(activity, activity.micPermissionLauncher, vm, recorder, recording, error, (byte) 3).invoke();
        // Three bytes stand in for the recording, so the send has a file to upload.
        Files.write(recorder.outputFile.toPath(), new byte[] {9, 9, 9});
        recorder.amplitudes.clear();
        // 96 samples, 0 through 95, reduce to 48 bars of two samples each, and each bar keeps the
        // larger one: bar 0 = max(0, 1) = 1 and bar 47 = max(94, 95) = 95.
        for (int i = 0; i < 96; i++) recorder.amplitudes.add(i);
        // Backdating the start by 1.5 s gives the note a non-zero duration.
        recorder.startedAt = System.currentTimeMillis() - 1500;
        new ActionTask(recorder, repo, dm.id, recording, error, reply).invoke();
        // Waits for any state other than Pending; `sent` then asserts that it is Sent.
        until(() -> timeline.messages.get(0).state != MessageState.Pending);
        List<Integer> bars = sent(timeline, 0).attachment.waveform;
        assertEquals(48, bars.size());
        assertEquals(Integer.valueOf(1), bars.get(0));
        assertEquals(Integer.valueOf(95), bars.get(47));
    }
}
