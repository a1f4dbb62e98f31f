/*
 * Pins the rules beneath the call jobs, mostly by calling calls directly. The tests cover which
 * rings showIncomingCall accepts, how CallUpdatedEvent and CallEndedEvent move CallState, and how
 * refreshCalls adds and drops calls. They also cover how placing and answering react to the
 * server, what releaseCall tears down, which permissions CallActivity requests and how
 * setSpeakerEnabled picks the audio route. emit pushes gateway events onto the foreground
 * controller's bus, running the main looper before and after. Some tests call withPeer and
 * ringingCall again midway to get a fresh ring after releasing the earlier call.
 */
package app.dranolin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Person;
import android.content.Intent;
import android.media.AudioManager;
import android.os.VibratorManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import app.dranolin.android.call.CallActivity;
import app.dranolin.android.call.CallService;
import unnamed.CallDetails;
import unnamed.CallEndedEvent;
import unnamed.CallMember;
import unnamed.CallRoom;
import unnamed.CallState;
import unnamed.CallUpdate;
import unnamed.CallUpdatedEvent;
import unnamed.ChatApiClient;
import unnamed.GatewayEvent;
import unnamed.JoinResult;
import unnamed.User;
import unnamed.ij;
import unnamed.jj;
import unnamed.kj;

/** The rules the call jobs rest on: state transitions, polling, teardown, permissions, audio route. */
public class CallRulesTest extends CallTestBase {
    /** A copy of the server's call with another id, status or participants. */
    static CallDetails with(CallDetails c, String id, String status, List<CallMember> parts) {
        // Keeps conversation, initiator and video from c, passes null for the three fields between
        // status and participants, and takes the new id, status and list; e.g. with(placed,
        // placed.id, "active", placed.participants) is the same call marked active.
        return new CallDetails(id, c.conversationId, c.initiatorId, c.video, status, null, null, null, parts);
    }

    void emit(GatewayEvent event) {
        settle(20); // the app's collector subscribes on the main looper
        app.getForegroundController().bus.tryEmit(event);
        // The second settle runs the collector's reaction on the main looper, so callers can
        // assert the state as soon as emit returns.
        settle(50);
    }

    /** The peer's ringing call as this user's polling sees it. */
    CallUpdate ringingCall() {
        await((s, c) -> peer.startCall(conv.id, false, c));
        // Reads the active calls through this user's API and keeps the entry for conv; get()
        // throws NoSuchElementException if none matches.
        List<CallUpdate> active = await((s, c) -> app.getApi().getActiveCalls(c));
        return active.stream().filter(u -> u.call.conversationId.equals(conv.id)).findFirst().get();
    }

    boolean vibrating() {
        return shadowOf(app.getSystemService(VibratorManager.class).getDefaultVibrator()).isVibrating();
    }

    @Test
    public void ringIsIgnoredWhenOwnEndedOrBusy() {
        // The gateway is connected first because no refreshCalls runs in this test, yet the own
        // call must still appear in callsByConversationId.
        connectGateway();
        withPeer();
        // Placed by this user on another device: the ring comes back with this user as caller.
        ChatApiClient otherDevice = peerClient();
        // A second client logs in as this same user and starts the call, so this user is its
        // initiator.
        await((s, c) -> otherDevice.login(me.username, "parola123", c));
        CallDetails own = CallTestBase.<JoinResult>await((s, c) -> otherDevice.startCall(conv.id, false, c)).call;
        until(() -> calls.callsByConversationId.containsKey(conv.id));
        // The own call is recorded but does not ring.
        assertEquals(CallState.Idle, calls.getCallStatus());
        User caller = new User(other.id, "Deniz", other.username, "", false, null);
        calls.showIncomingCall(new CallUpdate(with(own, own.id, "ended", own.participants), caller, conv));
        assertEquals(CallState.Idle, calls.getCallStatus());
        // Handed straight to showIncomingCall, the same own call does ring, so the check that kept
        // it Idle earlier sits ahead of showIncomingCall, while an ended status is refused inside
        // it.
        calls.showIncomingCall(new CallUpdate(own, caller, conv));
        assertEquals(CallState.Incoming, calls.getCallStatus());
        assertEquals("Deniz", calls.getCurrentCall().title);
        // A second ringing call with another id, arriving while one is current, leaves the current
        // call in place.
        calls.showIncomingCall(new CallUpdate(with(own, "second", "ringing", own.participants), caller, conv));
        assertEquals(own.id, calls.getCurrentCall().call.id);
    }

    @Test
    public void ringerModeDecidesVibration() {
        withPeer();
        CallUpdate ring = ringingCall();
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        calls.showIncomingCall(ring);
        assertEquals(CallState.Incoming, calls.getCallStatus());
        assertFalse(vibrating());
        // releaseCall returns to Idle so that the same ring can be shown again under the vibrate
        // mode.
        calls.releaseCall();
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        calls.showIncomingCall(ring);
        assertTrue(vibrating());
        calls.releaseCall();
        // Releasing stops the vibration as well.
        assertFalse(vibrating());
    }

    @Test
    public void callUpdatedAndEndedFramesMoveTheState() {
        withPeer();
        // Outgoing, then the server marks the call active: InCall, started once.
        await((s, c) -> calls.placeCall(conv.id, false, "Deniz", false, c));
        assertEquals(CallState.Outgoing, calls.getCallStatus());
        CallDetails placed = calls.getCurrentCall().call;
        emit(new CallUpdatedEvent(with(placed, placed.id, "active", placed.participants)));
        assertEquals(CallState.InCall, calls.getCallStatus());
        long started = calls.getCallStartTime();
        assertTrue(started > 0);
        // Waiting 20 ms moves the clock, so a second setting of the start time by the repeated
        // update or by markCallStarted would give a different value; the equality shows it is set
        // once.
        settle(20);
        emit(new CallUpdatedEvent(with(placed, placed.id, "active", placed.participants)));
        calls.markCallStarted();
        assertEquals(started, calls.getCallStartTime());
        // call.ended of another call is ignored; of the current one it releases.
        emit(new CallEndedEvent(with(placed, "other", "ended", placed.participants)));
        assertEquals(CallState.InCall, calls.getCallStatus());
        emit(new CallEndedEvent(with(placed, placed.id, "ended", placed.participants)));
        assertEquals(CallState.Idle, calls.getCallStatus());
        // Release also resets the start time to 0.
        assertEquals(0, calls.getCallStartTime());
        // Incoming, answered on another device (this user's entry no longer ringing): released.
        withPeer();
        CallUpdate ring = ringingCall();
        calls.showIncomingCall(ring);
        emit(new CallUpdatedEvent(with(ring.call, ring.call.id, "ringing", ring.call.participants)));
        assertEquals(CallState.Incoming, calls.getCallStatus());
        // The only participant is this user marked joined, with the other fields null; an active
        // call listing this user as joined must end the local ring.
        List<CallMember> answered = Collections.singletonList(new CallMember(me.id, null, null, "joined"));
        emit(new CallUpdatedEvent(with(ring.call, ring.call.id, "active", answered)));
        assertEquals(CallState.Idle, calls.getCallStatus());
    }

    @Test
    public void ongoingNotificationBeforeConnectingWithBlankTitle() {
        // Only the microphone is granted, and the call is placed as video with an empty title.
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        withPeer();
        await((s, c) -> calls.placeCall(conv.id, true, "", false, c));
        long now = System.currentTimeMillis();
        CallService service = Robolectric.buildService(CallService.class, new Intent(app, CallService.class))
                .create().startCommand(0, 1).get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        // The empty title falls back to "Arama" as the call person's name.
        assertEquals("Arama", n.extras.getParcelable(Notification.EXTRA_CALL_PERSON, Person.class).getName());
        // Not yet in call, n.when is close to the current time, whereas ongoingCallNotification
        // expects the start time.
        assertTrue(Math.abs(n.when - now) < 5000);
        // Here the type is 128, while ongoingCallNotification, with every permission granted and a
        // live call, expects 192.
        assertEquals(128, service.getForegroundServiceType());
    }

    @Test
    public void peerHangingUpEndsTheCallThroughTheGateway() {
        inCallWithPeer(false);
        String callId = calls.getCurrentCall().call.id;
        // No refreshCalls or emit follows, so the app must learn on its own that the peer left,
        // which until() waits for.
        await((s, c) -> peer.leaveCall(callId, c));
        until(() -> calls.getCallStatus() == CallState.Idle);
        assertFalse(calls.hasRoom());
    }

    @Test
    public void refreshCallsRingsRetainsAndReleases() {
        withPeer();
        // A stale ringing call under a conversation id ("gone") that the server does not report.
        CallDetails stale = new CallDetails("old", "gone", null, false, "ringing", null, null, null, Collections.emptyList());
        calls.callsByConversationId.put("gone", stale);
        String callId = CallTestBase.<JoinResult>await((s, c) -> peer.startCall(conv.id, false, c)).call.id;
        // The first refresh drops the stale entry, keeps only conv and rings the peer's call.
        await((s, c) -> calls.refreshCalls(c));
        assertEquals(Collections.singleton(conv.id), calls.callsByConversationId.keySet());
        assertEquals(CallState.Incoming, calls.getCallStatus());
        // A second refresh while the call still rings leaves it Incoming.
        await((s, c) -> calls.refreshCalls(c));
        assertEquals(CallState.Incoming, calls.getCallStatus());
        await((s, c) -> peer.leaveCall(callId, c));
        // After the peer leaves, a refresh releases the call and empties the map.
        await((s, c) -> calls.refreshCalls(c));
        assertEquals(CallState.Idle, calls.getCallStatus());
        assertTrue(calls.callsByConversationId.isEmpty());
    }

    @Test
    public void placeAndAnswerRules() {
        withPeer();
        // Placing a call where the peer's call already rings joins it: Connecting, then InCall at once.
        String callId = CallTestBase.<JoinResult>await((s, c) -> peer.startCall(conv.id, false, c)).call.id;
        // Here placeCall reaches InCall directly, with the peer's call id, instead of Outgoing as
        // in callUpdatedAndEndedFramesMoveTheState.
        await((s, c) -> calls.placeCall(conv.id, false, "Deniz", false, c));
        assertEquals(CallState.InCall, calls.getCallStatus());
        assertEquals(callId, calls.getCurrentCall().call.id);
        // No second call while one is current.
        await((s, c) -> calls.placeCall("elsewhere", false, "", false, c));
        assertEquals(callId, calls.getCurrentCall().call.id);
        assertNull(calls.getErrorMessage());
        // Leaving first keeps the next placeCall from being dropped as a second call.
        calls.leaveCall();
        // The server's refusal is shown and nothing starts.
        await((s, c) -> calls.placeCall("no-such-conversation", false, "", false, c));
        assertEquals(CallState.Idle, calls.getCallStatus());
        assertTrue(calls.getErrorMessage() != null && !calls.getErrorMessage().isEmpty());
        // Answering a call that ended meanwhile shows the server's message and releases.
        CallUpdate ring = ringingCall();
        calls.showIncomingCall(ring);
        await((s, c) -> peer.leaveCall(ring.call.id, c));
        // The peer left before the answer, so answering gets the server's message "Arama sona
        // erdi." and releases.
        await((s, c) -> calls.answerCall(c));
        assertEquals(CallState.Idle, calls.getCallStatus());
        assertEquals("Arama sona erdi.", calls.getErrorMessage());
    }

    @Test
    public void roomThatRefusesTheTokenFailsTheCall() {
        withPeer();
        CallUpdate ring = ringingCall();
        calls.showIncomingCall(ring);
        // The URL is built the way the room URL is, but with the token "forged"; the room's
        // refusal must end the call with the connection error message.
        await((s, c) -> calls.joinRoom(new JoinResult(ring.call, System.getProperty("dranolin.server") + "/rooms/" + ring.call.id, "forged"), false, c));
        assertEquals(CallState.Idle, calls.getCallStatus());
        assertFalse(calls.hasRoom());
        assertEquals("Bağlantı kurulamadı. İnternetini kontrol et.", calls.getErrorMessage());
    }

    @Test
    public void releaseCallTearsEverythingDown() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        connectGateway();
        withPeer();
        // In the foreground: the ring notification goes, the gateway stays.
        app.isInForeground = true;
        calls.showIncomingCall(ringingCall());
        assertTrue(ringNotification() != null);
        // The counter is read before release, which must raise it by exactly one.
        int counter = calls.getCallCounter().getIntValue();
        calls.releaseCall();
        assertEquals(CallState.Idle, calls.getCallStatus());
        assertNull(calls.getCurrentCall());
        assertNull(ringNotification());
        assertEquals(counter + 1, calls.getCallCounter().getIntValue());
        assertEquals(CallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // In the foreground the gateway stays connected after release.
        assertTrue(app.getForegroundController().connected.getValue());
        // Joining the peer's call, then releasing in the background with the background setting
        // off: the room is left and the gateway closed.
        await((s, c) -> calls.placeCall(conv.id, false, "Deniz", false, c));
        assertEquals(CallState.InCall, calls.getCallStatus());
        CallRoom room = calls.getRoom();
        app.isInForeground = false;
        // apply() updates the in-memory preferences at once, so releaseCall already sees the
        // background setting off.
        app.getSettings().prefs.edit().putBoolean("background", false).apply();
        calls.releaseCall();
        assertEquals(0, calls.getCallStartTime());
        assertTrue(room.g().isEmpty());
        assertFalse(calls.hasRoom());
        assertFalse(app.getForegroundController().connected.getValue());
    }

    @Test
    public void permissionsAskOnlyForWhatIsMissing() {
        int[] runs = {0};
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        CallActivity activity = launch(CallActivity.class, new Intent(app, CallActivity.class));
        // With the microphone already granted, passing true adds CAMERA, so CAMERA and
        // BLUETOOTH_CONNECT are asked; with false, as below, the camera is left out and
        // RECORD_AUDIO asked.
        activity.requestPermissions(() -> runs[0]++, true);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList("android.permission.CAMERA", "android.permission.BLUETOOTH_CONNECT"),
                Arrays.asList(asked.requestedPermissions));
        assertEquals(0, runs[0]);
        // A refused camera does not block the call.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1, 0});
        assertEquals(1, runs[0]);
        // A refused microphone does (a new screen: one request at a time).
        shadowOf(app).denyPermissions("android.permission.RECORD_AUDIO");
        activity = launch(CallActivity.class, new Intent(app, CallActivity.class));
        activity.requestPermissions(() -> runs[0]++, false);
        asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList("android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH_CONNECT"),
                Arrays.asList(asked.requestedPermissions));
        // A refused microphone keeps the count at 1.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1, 0});
        assertEquals(1, runs[0]);
        // All granted: runs at once.
        grantAll();
        // With nothing missing the action runs at once, with no request made.
        activity.requestPermissions(() -> runs[0]++, true);
        assertEquals(2, runs[0]);
    }

    @Test
    public void audioRouteFollowsTheSpeakerAndHeadset() throws Exception {
        withPeer();
        await((s, c) -> calls.placeCall(conv.id, true, "Deniz", false, c));
        CallRoom room = calls.getRoom();
        // A video call starts on the speaker.
        assertTrue(room.getF().getK().getG_2() instanceof kj);
        calls.setSpeakerEnabled(false);
        // With the speaker off and no ij in place yet, the route becomes jj.
        assertTrue(room.getF().getK().getG_2() instanceof jj);
        assertFalse(calls.getBluetoothActive());
        // With a Bluetooth headset the call leaves the speaker for the headset.
        ((List<Object>) (List<?>) room.getF().getK().getH()).set(0, new ij());
        calls.setSpeakerEnabled(false);
        assertTrue(room.getF().getK().getG_2() instanceof ij);
        assertTrue(calls.getBluetoothActive());
        // Turning the speaker on moves from ij back to kj and clears the Bluetooth flag.
        calls.setSpeakerEnabled(true);
        assertTrue(room.getF().getK().getG_2() instanceof kj);
        assertFalse(calls.getBluetoothActive());
        // Off the audio handler's thread the choice is posted there, and the flag follows it.
        Thread other = new Thread(() -> calls.setSpeakerEnabled(false));
        other.start();
        other.join();
        // The flag is already true once the thread has joined, before the looper runs, while the
        // route reaches ij only after idle().
        assertTrue(calls.getBluetoothActive());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(room.getF().getK().getG_2() instanceof ij);
    }
}

