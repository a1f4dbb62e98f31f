/*
 * Drives each call job from the entry point a user would reach: CallActivity's start and answer
 * intents, the decline broadcast handled by ActionReceiver, CallService's hang-up intent, and the
 * call screen's buttons clicked through UiRecorder. Each test first sets up a peer, a ringing call
 * or a live call with CallTestBase helpers, then fires one entry point. It then checks calls, the
 * room, the notifications and what the shadow application recorded, waiting with until() where the
 * result arrives later. The decline, hang-up and call-screen tests end by waiting for
 * peerCallEnded.
 */
package app.dranolin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.PowerManager;
import android.os.VibratorManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import app.dranolin.android.call.CallActivity;
import app.dranolin.android.call.CallService;
import app.dranolin.android.notify.ActionReceiver;
import unnamed.CallRoom;
import unnamed.CallState;
import unnamed.UiRecorder;
import unnamed.h54;
import unnamed.kj;

/** The call jobs from their entry points, against the chat server and room stand-ins. */
public class CallJobsTest extends CallTestBase {
    @Test
    public void placeCallThroughCallActivity() {
        withPeer();
        // The intent carries the conversation, a video flag, the title and a non-group flag;
        // launching it leaves a permission request pending, which the next lines answer.
        Intent start = new Intent(app, CallActivity.class).setAction("app.dranolin.CALL_START")
                .putExtra("conversation_id", conv.id).putExtra("video", true)
                .putExtra("title", "Deniz").putExtra("group", false);
        CallActivity activity = launch(CallActivity.class, start);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // A new int array is all zeros and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission comes back granted.
        int[] grants = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
        // Placing completes only after the grant and not synchronously, hence the wait for both a
        // room and the Outgoing state before either is read.
        until(() -> calls.hasRoom() && calls.getCallStatus() == CallState.Outgoing);
        CallRoom room = calls.getRoom();
        // The room URL is the server base from the dranolin.server property plus "/rooms/" and the
        // current call's id.
        assertEquals(System.getProperty("dranolin.server") + "/rooms/" + calls.getCurrentCall().call.id, room.getUrl());
        assertNotNull(room.getE().e(h54.MICROPHONE));
        assertNotNull(calls.getLocalCameraTrack());
        assertEquals(CallService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        String callId = calls.getCurrentCall().call.id;
        // The peer joins through the server; the app must then reach InCall with exactly one entry
        // in room.g(), which until() waits for.
        await((s, c) -> peer.joinCall(callId, c));
        until(() -> calls.getCallStatus() == CallState.InCall && room.g().size() == 1);
        assertTrue(calls.getCallStartTime() > 0);
    }

    @Test
    public void incomingCallRingsFromGatewayFrame() {
        // In the foreground the ring is expected both to post the call notification and to start
        // CallActivity, which is checked at the end.
        app.isInForeground = true;
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ringFromPeer(false);
        assertTrue(calls.getCurrentCall().incoming);
        assertTrue(shadowOf(app.getSystemService(VibratorManager.class).getDefaultVibrator()).isVibrating());
        Notification n = ringNotification();
        assertEquals(Notification.CATEGORY_CALL, n.category);
        // Decline is expected as a broadcast carrying the DECLINE action that ActionReceiver
        // handles in declineFromNotificationAction, while answer carries CALL_ANSWER.
        PendingIntent answer = n.extras.getParcelable(Notification.EXTRA_ANSWER_INTENT, PendingIntent.class);
        PendingIntent decline = n.extras.getParcelable(Notification.EXTRA_DECLINE_INTENT, PendingIntent.class);
        assertEquals("app.dranolin.CALL_ANSWER", shadowOf(answer).getSavedIntent().getAction());
        assertEquals("app.dranolin.DECLINE", shadowOf(decline).getSavedIntent().getAction());
        assertTrue(shadowOf(decline).isBroadcast());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void answerFromCallActivity() {
        // With everything granted, the answer intent has no permission request to get through
        // before joining.
        grantAll();
        ringFromPeer(false);
        launch(CallActivity.class, new Intent(app, CallActivity.class).setAction("app.dranolin.CALL_ANSWER"));
        until(() -> calls.getCallStatus() == CallState.InCall);
        assertNull(ringNotification());
        assertEquals(other.id, calls.getRoom().g().get(0).getSid());
    }

    @Test
    public void declineFromNotificationAction() {
        ringFromPeer(false);
        // The receiver is invoked directly, as the decline PendingIntent would broadcast it; the
        // state is already Idle when onReceive returns, and only the peer's side is waited for.
        new ActionReceiver().onReceive(app, new Intent(app, ActionReceiver.class).setAction("app.dranolin.DECLINE"));
        assertEquals(CallState.Idle, calls.getCallStatus());
        until(this::peerCallEnded);
    }

    @Test
    public void hangUpFromOngoingNotification() {
        inCallWithPeer(false);
        // startCommand(0, 1) hands over the HANGUP intent with flags 0 and start id 1; the call is
        // left and the room dropped before it returns.
        Robolectric.buildService(CallService.class, new Intent(app, CallService.class).setAction("app.dranolin.HANGUP"))
                .create().startCommand(0, 1);
        assertEquals(CallState.Idle, calls.getCallStatus());
        assertNull(calls.getRoom());
        until(this::peerCallEnded);
    }

    @Test
    public void ongoingCallNotification() {
        grantAll();
        inCallWithPeer(true);
        CallService service = Robolectric.buildService(CallService.class, new Intent(app, CallService.class))
                .create().startCommand(0, 1).get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(9, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Deniz", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Görüntülü arama sürüyor", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Once in call, n.when equals the call's start time; before connecting, CallRulesTest
        // expects the current time instead.
        assertEquals(calls.getCallStartTime(), n.when);
        assertEquals(192, service.getForegroundServiceType());
        PendingIntent hangUp = n.extras.getParcelable(Notification.EXTRA_HANG_UP_INTENT, PendingIntent.class);
        assertEquals("app.dranolin.HANGUP", shadowOf(hangUp).getSavedIntent().getAction());
        assertEquals(CallActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        calls.leaveCall();
        // After leaveCall, a second start command with id 2 finds no call and the service must
        // stop itself.
        service.onStartCommand(new Intent(app, CallService.class), 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void callScreenWithControlsWakeLockAndLockScreen() {
        inCallWithPeer(false);
        shadowOf(app.getSystemService(PowerManager.class)).setIsWakeLockLevelSupported(32, true);
        CallActivity activity = launch(CallActivity.class, new Intent(app, CallActivity.class));
        assertTrue(shadowOf(activity).getShowWhenLocked() && shadowOf(activity).getTurnScreenOn());
        assertTrue((activity.getWindow().getAttributes().flags & 128) != 0);
        assertTrue(activity.wakeLock.isHeld());
        assertNotNull(UiRecorder.find("Deniz"));
        assertEquals(1, UiRecorder.current().stream().filter(n -> "label".equals(n.kind)).count());
        // The mute click takes effect later, hence until(); afterwards the microphone entry's a()
        // reports true and the button offers the unmute text.
        UiRecorder.click("Mikrofonu kapat");
        until(() -> !calls.getMicrophoneEnabled());
        assertTrue(calls.getRoom().getE().e(h54.MICROPHONE).a());
        assertNotNull(UiRecorder.find("Mikrofonu aç"));
        // The speaker click is asserted with no wait, so it must act synchronously; no Bluetooth
        // headset option may be on screen.
        UiRecorder.click("Hoparlörü aç");
        assertTrue(calls.getRoom().getF().getK().getG_2() instanceof kj);
        assertNull(UiRecorder.find("Bluetooth kulaklık"));
        // Hang-up acts synchronously: the state is Idle, the activity is finishing and wakeLock is
        // null before the peer's side is awaited.
        UiRecorder.click("Kapat");
        assertEquals(CallState.Idle, calls.getCallStatus());
        assertTrue(activity.isFinishing());
        assertNull(activity.wakeLock);
        until(this::peerCallEnded);
    }
}
