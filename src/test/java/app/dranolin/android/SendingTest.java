package app.dranolin.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.compose.runtime.MutableState;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import unnamed.Account;
import unnamed.ActionTask;
import unnamed.Attachment;
import unnamed.AuthChat;
import unnamed.ChatApiClient;
import unnamed.ChatTimeline;
import unnamed.Conversation;
import unnamed.IntentReplyCoroutineKt;
import unnamed.MessageInfo;
import unnamed.MessageRepository;
import unnamed.MessageState;
import unnamed.OutgoingFile;
import unnamed.ResultLauncher;
import unnamed.ResultRegistry;
import unnamed.SessionViewModel;
import unnamed.UiMessage;
import unnamed.UiRecorder;
import unnamed.UploadResult;
import unnamed.VoiceRecorder;

/** Text, attachment and voice-note sending through MessageRepository and sendAttachmentMessage (issue 4). */
public class SendingTest extends MessagesTestBase {
    private SessionViewModel vm;
    private MessageRepository repo;
    private Conversation dm;

    /** Signs in, opens a DM with a new peer on the chat screen. */
    private ChatTimeline openChat() {
        signUp(app().getApi(), "Ben");
        ChatApiClient peer = otherClient();
        Account p = signUp(peer, "Ayşe");
        vm = launchMain();
        repo = vm.getChatRepository();
        dm = await(c -> repo.refreshItem(p.id, c));
        vm.onAuthChanged(new AuthChat(dm.id));
        until(() -> repo.getChats().get(dm.id) != null);
        return repo.getChats().get(dm.id);
    }

    private static File file(String name, byte[] data) throws IOException {
        File f = File.createTempFile("up-", name);
        Files.write(f.toPath(), data);
        return f;
    }

    /** A text message shown as pending. */
    private MessageInfo pending(ChatTimeline t, String text) {
        MessageInfo m = new MessageInfo("local-1", dm.id, vm.getCurrentUser().id, null, "local-1", text, null, null, "", 0, null, "text", null, null, false);
        t.messages.add(new UiMessage(m, MessageState.Pending));
        return m;
    }

    private static MessageInfo sent(ChatTimeline t, int i) {
        UiMessage m = t.messages.get(i);
        assertEquals(MessageState.Sent, m.state);
        return m.message;
    }

    @Test
    public void textMessageWithoutFileIsSentAndReplacesThePendingCopy() {
        ChatTimeline timeline = openChat();
        MessageInfo pending = pending(timeline, "selam");
        await(c -> IntentReplyCoroutineKt.sendAttachmentMessage(repo, timeline, pending, c));
        assertEquals(1, timeline.messages.size());
        assertEquals("selam", sent(timeline, 0).text);
        assertEquals("selam", repo.findEntry(dm.id).lastMessage.text);
    }

    @Test
    public void attachmentIsUploadedWithMetaFileAndThumbThenSent() throws Exception {
        ChatTimeline timeline = openChat();
        byte[] data = new byte[200_000];
        Arrays.fill(data, (byte) 7);
        byte[] thumb = {1, 2, 3, 4};
        File f = file(".bin", data);
        repo.sendAttachment(dm.id, new OutgoingFile(f, "image", "image/png", "foto.png", 800, 400, null, null, thumb), "bak", null);
        assertEquals(MessageState.Pending, timeline.messages.get(0).state);
        until(() -> timeline.messages.get(0).state != MessageState.Pending);
        assertEquals(1, timeline.messages.size());
        MessageInfo m = sent(timeline, 0);
        assertEquals("bak", m.text);
        Attachment a = m.attachment;
        assertEquals("image", a.type);
        assertEquals("foto.png", a.fileName);
        assertEquals(Integer.valueOf(800), a.width);
        assertTrue(a.hasThumb);
        assertEquals(200_000L, a.size);
        assertTrue(repo.getPendingFiles().isEmpty());
        assertTrue(repo.getProgress().isEmpty());
        // The file moved into the media directory under its blob id, with the thumbnail beside it.
        File media = new File(vm.getSessionStore().getMediaDir(), a.id);
        assertArrayEquals(data, Files.readAllBytes(media.toPath()));
        assertArrayEquals(thumb, Files.readAllBytes(new File(media.getPath() + ".t").toPath()));
        assertFalse(f.exists());
        assertNotNull(UiRecorder.dump(), UiRecorder.find("Fotoğraf"));
    }

    @Test
    public void uploadReportsProgressAndRetriesOnceAfterA401() throws Exception {
        openChat();
        ChatApiClient api = app().getApi();
        server.accessTokenMillis = 200;
        try {
            await(c -> api.fetchAccessToken$dranolin_android(true, c));
            String stale = api.getAccessToken();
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
            assertFalse(stale.equals(api.getAccessToken()));
            assertEquals(1f, progress.get(progress.size() - 1), 0f);
        } finally {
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
        assertNotNull(UiRecorder.dump(), UiRecorder.find("Gönderilemedi"));
    }

    @Test
    public void voiceNoteIsRecordedAndSentWithA48BarWaveform() throws Exception {
        ChatTimeline timeline = openChat();
        VoiceRecorder recorder = new VoiceRecorder(activity);
        MutableState<Object> recording = state(false), error = state(null), reply = state(null);
        ResultRegistry registry = new ResultRegistry(activity);
        registry.registerKey("mic");
        ResultLauncher launcher = new ResultLauncher(registry, "mic", null, (byte) 0);
        ActionTask press = new ActionTask(activity, launcher, vm, recorder, recording, error, (byte) 3);
        ActionTask release = new ActionTask(recorder, repo, dm.id, recording, error, reply);

        // Without the permission, pressing asks for it.
        press.invoke();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(false, recording.getValue());

        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(activity).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Too short: discarded with an error.
        press.invoke();
        assertEquals(true, recording.getValue());
        File shortFile = recorder.outputFile;
        release.invoke();
        assertEquals("Kayıt çok kısa.", error.getValue());
        assertFalse(shortFile.exists());
        assertTrue(timeline.messages.isEmpty());

        press.invoke();
        Files.write(recorder.outputFile.toPath(), new byte[] {9, 9, 9});
        recorder.amplitudes.clear();
        for (int i = 0; i < 96; i++) recorder.amplitudes.add(i);
        recorder.startedAt = System.currentTimeMillis() - 1500;
        release.invoke();
        assertEquals(false, recording.getValue());
        until(() -> timeline.messages.get(0).state != MessageState.Pending);
        MessageInfo m = sent(timeline, 0);
        assertEquals("voice", m.attachment.type);
        List<Integer> bars = m.attachment.waveform;
        assertEquals(48, bars.size());
        assertEquals(Integer.valueOf(1), bars.get(0));
        assertEquals(Integer.valueOf(95), bars.get(47));
        assertTrue(m.attachment.duration >= 1500);
    }
}
