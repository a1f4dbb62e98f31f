/*
 * Drives the chat screen end to end through MainActivity, acting on it with UiRecorder and
 * checking results from the peer's side of the server. openChat signs the app's user up and gives
 * the peer its own client. It then has the peer open a direct chat and write first, and sets the
 * shared fields peer, peerAccount, chat and vm. The helpers peerSays and peerLast read those
 * fields, so they only work after openChat, or after the group test sets them itself. Results
 * arrive asynchronously, so checks wait with until. Some steps advance the main looper's clock by
 * hand so timed behaviour can run: the minimum recording length, a note's playback end and typing
 * throttling.
 */
package app.dranolin.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import app.dranolin.android.call.CallActivity;
import kotlin.Unit;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import unnamed.Account;
import unnamed.ApiException;
import unnamed.AuthChat;
import unnamed.ChatApiClient;
import unnamed.Conversation;
import unnamed.Member;
import unnamed.MessageInfo;
import unnamed.MessageList;
import unnamed.OutgoingFile;
import unnamed.SessionViewModel;
import unnamed.UiRecorder;
import unnamed.UploadResult;

/** The chat screen's top bar, input bar (typing, voice notes and their playback), images and details, driven through MainActivity. */
public class ChatScreenTest extends MessagesTestBase {
    /**
     * Filled by openChat, or directly by the group test; the helper methods below read them and
     * would fail with a null before that.
     */
    private SessionViewModel vm;
    private ChatApiClient peer;
    private Account peerAccount;
    private Conversation chat;

    /** Signs in with a peer who has written first, then opens that chat from home. */
    private void openChat() {
        // The app's own client signs up. The peer then signs up on a separate client and writes
        // first, so the home list has a chat with a message to wait for.
        Account me = signUp(app().getApi(), "Ben");
        peer = otherClient();
        peerAccount = signUp(peer, "Ayşe");
        chat = await(c -> peer.createDirectConversation(me.id, c));
        peerSays("Nasılsın?");
        vm = launchMain();
        // The first wait needs the home list to show the peer's message. The chat is then opened
        // by tapping the peer's entry, and the second wait needs both the message and the send
        // button, which means the chat screen is showing.
        until(() -> UiRecorder.find("Nasılsın?") != null);
        UiRecorder.click("Ayşe");
        until(() -> UiRecorder.find("Nasılsın?") != null && UiRecorder.find("Gönder") != null);
    }

    private void peerSays(String text) {
        // Each call passes a new client key, "p" followed by System.nanoTime(), so repeated calls
        // never reuse one.
        await(c -> peer.sendMessage(chat.id, "p" + System.nanoTime(), text, null, null, c));
    }

    /** The newest message the peer can read. */
    private MessageInfo peerLast() {
        // Reads up to 50 messages as the peer sees them and takes the last one. This relies on the
        // list being in ascending order and not empty; an empty list throws
        // IndexOutOfBoundsException.
        List<MessageInfo> list = ((MessageList) await(c -> peer.listMessages(chat.id, null, null, 50, c))).getMessages();
        return list.get(list.size() - 1);
    }

    @Test
    public void sendReplyAndEditTextMessages() {
        openChat();
        assertFalse("an empty field sends nothing", UiRecorder.find("Gönder").enabled);
        UiRecorder.type("Mesaj", "Merhaba");
        UiRecorder.click("Gönder");
        // Sending clears the input field at once, before the server has confirmed the message.
        assertEquals("", UiRecorder.find("Mesaj").value);
        until(() -> "Merhaba".equals(peerLast().text));

        // Tapping a message opens its action menu. Choosing reply shows a quote preview in the
        // form "↪ sender: text" above the field.
        UiRecorder.click("Nasılsın?");
        UiRecorder.click("Yanıtla");
        assertNotNull(UiRecorder.find("↪ Ayşe: Nasılsın?"));
        UiRecorder.type("Mesaj", "İyiyim");
        UiRecorder.click("Gönder");
        // After sending, the reply preview and its remove button are gone, and the server's copy
        // carries the quoted message in replyTo.
        assertNull(UiRecorder.find("Yanıtı kaldır"));
        until(() -> "İyiyim".equals(peerLast().text));
        assertEquals("Nasılsın?", peerLast().replyTo.text);

        until(() -> UiRecorder.find("Merhaba") != null);
        UiRecorder.click("Merhaba");
        UiRecorder.click("Düzenle");
        assertEquals("Merhaba", UiRecorder.find("Mesaj").value);
        UiRecorder.type("Mesaj", "Merhaba!");
        UiRecorder.click("Değişikliği kaydet");
        until(() -> UiRecorder.find("Merhaba!") != null);
        // Index 1 is the edited message. Index 0 is the peer's opening message and index 2 is the
        // reply, so the edit kept the message in place and set editedAt.
        List<MessageInfo> seen = ((MessageList) await(c -> peer.listMessages(chat.id, null, null, 50, c))).getMessages();
        assertEquals("Merhaba!", seen.get(1).text);
        assertNotNull(seen.get(1).editedAt);
    }

    @Test
    public void recordAVoiceNoteByHoldingTheButton() throws Exception {
        openChat();
        UiRecorder.press("Sesli mesaj");
        // The first press only asks for RECORD_AUDIO, because the permission is not granted yet;
        // recording starts on the next press once it is granted.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // Let go at once: too short.
        UiRecorder.press("Sesli mesaj");
        assertNotNull(UiRecorder.find("Kaydediliyor"));
        UiRecorder.release("Sesli mesaj");
        assertNotNull(UiRecorder.find("Kayıt çok kısa."));
        assertNull(UiRecorder.find("Kaydediliyor"));

        // The hold lasts 900 ms on both the real clock and the main looper's clock. The recording
        // therefore passes the too-short check that a quick release failed just before.
        UiRecorder.press("Sesli mesaj");
        Thread.sleep(900);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        UiRecorder.release("Sesli mesaj");
        until(() -> peerLast().attachment != null);
        MessageInfo voice = peerLast();
        assertEquals("voice", voice.attachment.type);
        // The sent note carries 48 waveform values and a duration no shorter than the 900 ms hold.
        assertEquals(48, voice.attachment.waveform.size());
        assertTrue(voice.attachment.duration >= 900);
    }

    @Test
    public void playAReceivedVoiceNote() throws Exception {
        openChat();
        // The note is 1600 zero bytes, uploaded by the peer with a spec whose 1000 matches the
        // 0:01 shown on the bubble. The returned blob hash becomes the attachment of the message.
        File note = File.createTempFile("note", ".m4a");
        Files.write(note.toPath(), new byte[1600]);
        OutgoingFile spec = new OutgoingFile(note, "voice", "audio/mp4", "sesli-mesaj.m4a", null, null, 1000, List.of(5, 9), null);
        String id = ((UploadResult) await(c -> peer.uploadFile(note, spec.toJson(), "sesli-mesaj.m4a", "audio/mp4", p -> Unit.INSTANCE, null, c))).getBlobHash();
        await(c -> peer.sendMessage(chat.id, "v1", "", null, id, c));
        until(() -> UiRecorder.find("Sesli mesaj 0:01") != null);
        UiRecorder.click("Sesli mesaj 0:01");
        UiRecorder.click("Oynat");
        // The player's current note is set while it plays, and no failure message appears even
        // though the bytes are not real audio.
        until(() -> vm.player.current != null);
        assertNull(UiRecorder.find("Sesli mesaj oynatılamadı."));
        // Advancing the looper 1100 ms, past the note's 1000, lets playback end, which clears
        // current.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull("the note ended", vm.player.current);
    }

    @Test
    public void typingInTheFieldReachesThePeerAtMostOnceInThreeSeconds() {
        openChat();
        List<String> frames = new CopyOnWriteArrayList<>();
        // Replacing the leading "http" turns an http or https base URL into ws or wss. The peer
        // listens on its own gateway socket, and every text frame it receives is stored.
        String gateway = peer.getBaseUrl().replace("http", "ws") + "/ws?token=" + peer.getAccessToken();
        WebSocket socket = peer.getHttpClient().newWebSocket(new Request.Builder().url(gateway).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String text) {
                frames.add(text);
            }
        });
        // Waits for the ready frame first, so no typing frame sent earlier can be missed.
        until(() -> frames.stream().anyMatch(f -> f.contains("ready")));
        // Two keystrokes in quick succession; the extra 300 ms gives a second typing frame time to
        // arrive if one were sent.
        UiRecorder.type("Mesaj", "M");
        UiRecorder.type("Mesaj", "Me");
        until(() -> frames.stream().anyMatch(f -> f.contains("typing")));
        settle(300);
        socket.close(1000, null);
        // Only frames that name this chat count, and there must be exactly one for the two
        // keystrokes.
        assertEquals(1, frames.stream().filter(f -> f.contains("typing") && f.contains(chat.id)).count());
    }

    @Test
    public void attachAPickedImageWithItsThumbnailOrRefuseTooBigAFile() throws Exception {
        openChat();
        File image = File.createTempFile("foto", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 1440×720 PNG written at full quality as the file to attach.
            Bitmap.createBitmap(1440, 720, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UiRecorder.click("Dosya ekle");
        // The attach button starts a GET_CONTENT picker for a result, and the test answers it with
        // the file's URI.
        Intent pick = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        until(() -> peerLast().attachment != null);
        MessageInfo sent = peerLast();
        assertEquals("image", sent.attachment.type);
        assertEquals("image/png", sent.attachment.mimeType);
        assertEquals(Integer.valueOf(1440), sent.attachment.width);
        assertTrue(sent.attachment.hasThumb);
        // The upload is keyed by the pending copy's client key; the file moves into the media folder under its blob id.
        File media = new File(vm.getMediaCache().getMediaDir(), sent.attachment.id);
        until(() -> media.exists());
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(media.toPath()));
        // The thumbnail is stored beside the media file with a ".t" suffix. The pending-file list
        // is empty again once the upload is done.
        assertTrue(new File(media.getPath() + ".t").exists());
        assertTrue(vm.getChatRepository().getPendingFiles().isEmpty());
        // The bubble shows the thumbnail (360 px wide) through the media cache.
        until(() -> UiRecorder.find("360x180") != null);
        // 360 is a quarter of 1440, so the 720 px height scales to 180; the element found with
        // that size has kind image.
        assertEquals("image", UiRecorder.find("360x180").kind);

        File big = File.createTempFile("big", ".bin");
        try (RandomAccessFile raf = new RandomAccessFile(big, "rw")) {
            // 104,857,601 bytes is one byte over 100 × 1024 × 1024. setLength makes the file that
            // size without writing its contents.
            raf.setLength(104_857_601L);
        }
        try {
            UiRecorder.click("Dosya ekle");
            pick = shadowOf(activity).peekNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));
            until(() -> UiRecorder.find("Dosya 100 MB'tan büyük olamaz.") != null);
            assertNotNull(UiRecorder.find("Dosya 100 MB'tan büyük olamaz."));
        } finally {
            // Deleted in finally so the large file goes away even when the wait or assertion
            // fails.
            big.delete();
        }
    }

    @Test
    public void placeAVoiceCallFromTheTopBar() {
        openChat();
        UiRecorder.click("Sesli ara");
        // The top-bar button starts CallActivity with the call action and the conversation id.
        // Video is read with a default of true, so false proves the extra was set; the title is
        // the peer's name.
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("app.dranolin.CALL_START", start.getAction());
        assertEquals(chat.id, start.getStringExtra("conversation_id"));
        assertFalse(start.getBooleanExtra("video", true));
        assertEquals("Ayşe", start.getStringExtra("title"));

        // Microphone and Bluetooth access are granted before launching, so the activity can go
        // ahead and place the call.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        launch(CallActivity.class, start);
        // The call counts as placed once the server lists it as active for the peer; the screen
        // shows the ringing label.
        until(() -> !((List<?>) await(c -> peer.getActiveCalls(c))).isEmpty());
        assertNotNull(UiRecorder.find("Çalıyor…"));
    }

    @Test
    public void groupDetailsManageMembersTheInviteLinkAndMute() {
        // No openChat here; the app user creates a group with the peer and a third account, then
        // opens its details from the home list.
        vm = signedIn("Ben");
        peer = otherClient();
        peerAccount = signUp(peer, "Ayşe");
        Account can = signUp(otherClient(), "Can");
        Account deniz = signUp(otherClient(), "Deniz");
        List<String> ids = new ArrayList<>(List.of(peerAccount.id, can.id));
        chat = await(c -> vm.getChatRepository().createGroup("Kulüp", new ArrayList<>(ids), c));
        until(() -> UiRecorder.find("Kulüp") != null);
        UiRecorder.click("Kulüp");
        UiRecorder.click("Ayrıntılar");
        // The member list shows usernames with an "@" prefix, so this waits for the details to
        // load.
        until(() -> UiRecorder.find("@" + peerAccount.username) != null);

        UiRecorder.click("Ayşe");
        UiRecorder.click("Yönetici yap");
        until(() -> UiRecorder.find("Ayşe artık yönetici.") != null);
        UiRecorder.click("Can");
        UiRecorder.click("Gruptan çıkar");
        // Removing a member takes a confirmation. Afterwards the server lists two members, and the
        // second one listed carries the admin role.
        UiRecorder.click("Evet, çıkar");
        until(() -> UiRecorder.find("Can gruptan çıkarıldı.") != null);
        List<Member> members = await(c -> peer.getMembers(chat.id, c));
        assertEquals(2, members.size());
        assertEquals("admin", members.get(1).role);

        UiRecorder.click("Davet bağlantısı oluştur");
        until(() -> UiRecorder.find("/g/") != null);
        // Drops everything up to and including "/g/" from the shown link, leaving only the invite
        // code.
        String code = UiRecorder.find("/g/").text.replaceAll(".*/g/", "");
        assertEquals("Kulüp", ((unnamed.Invite) await(c -> peer.getInvite(code, c))).title);
        UiRecorder.click("Bağlantıyı iptal et");
        UiRecorder.click("Evet, iptal et");
        until(() -> UiRecorder.find("Davet bağlantısı iptal edildi.") != null);
        // Once the link is revoked, looking the code up must throw; the thrown exception is an
        // ApiException with status 404.
        try {
            await(c -> peer.getInvite(code, c));
            fail();
        } catch (Exception e) {
            assertEquals(404, ((ApiException) (Throwable) e).statusCode);
        }

        UiRecorder.click("8 saat sessize al");
        until(() -> UiRecorder.find("Bildirimler kapalı") != null);

        UiRecorder.click("Üye ekle");
        pickUser(deniz.username);
        UiRecorder.click("Üyeleri ekle");
        // The added member shows in the list, and the server then reports three members.
        until(() -> UiRecorder.find("Deniz") != null && UiRecorder.find("Sohbete dön") != null);
        assertEquals(3, ((List<?>) await(c -> peer.getMembers(chat.id, c))).size());
        UiRecorder.click("Sohbete dön");
        assertNotNull(UiRecorder.find("Gönder"));
        // Going back returns to the group's chat screen, and the session's auth state becomes
        // AuthChat of the group id.
        assertEquals(new AuthChat(chat.id), vm.getAuthState().getValue());
    }
}
