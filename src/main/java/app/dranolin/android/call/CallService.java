/*
 * Foreground service that keeps an ongoing-call notification for the call manager's active call,
 * and hangs up when started with the hang-up action. Each start rebuilds the notification from the
 * active call: a title, text for an audio or video call, a hang-up action that targets this
 * service, and a tap action that opens CallActivity. It stops itself when no call is active. Its
 * foreground type depends on which of the microphone and camera permissions are granted.
 */
package app.dranolin.android.call;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import app.dranolin.android.DranoLinApp;
import app.dranolin.android.R;

import java.util.Objects;

import unnamed.PermissionCheck;
import unnamed.Objects2;
import kotlin.text.StringsKt;
import unnamed.CallerInfo;
import unnamed.NotificationCompatBuilder;
import unnamed.CallNotificationStyle;
import unnamed.ActiveCall;
import unnamed.CallManager;
import unnamed.ForegroundServices;
import unnamed.AppAccess;

public final class CallService extends Service {
    public static final /* synthetic */ int $r8$clinit = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // etkin arama yoksa durdur
        DranoLinApp app = AppAccess.from(this);
        CallManager callManager = app.getCallManager();
        // The hang-up PendingIntent built below targets this service, so tapping it re-enters
        // here. The call is ended without rebuilding the notification or checking for an active
        // call.
        if (Objects2.equal(intent != null ? intent.getAction() : null, "app.dranolin.HANGUP")) {
            callManager.leaveCall();
            return 2;
        }
        ActiveCall activeCall = callManager.getCurrentCall();
        if (activeCall == null) {
            stopSelf();
            return 2;
        }
        String str = activeCall.title;
        // Request codes 11 and 12 keep the open-call and hang-up PendingIntents distinct from each
        // other.
        PendingIntent activity = PendingIntent.getActivity(this, 11, new Intent(this, (Class<?>) CallActivity.class), 67108864);
        PendingIntent hangUpIntent = PendingIntent.getService(this, 12, new Intent(this, (Class<?>) CallService.class).setAction("app.dranolin.HANGUP"), 67108864);
        // adı boş aramalarda yedek ad
        String str2 = StringsKt.isBlank(str) ? "Arama" : str;
        // Caller details for the call style and the title, using the fallback name when the title
        // is blank.
        CallerInfo icon = new CallerInfo();
        icon.name = str2;
        icon.icon = null;
        icon.important = true;
        NotificationCompatBuilder builder = new NotificationCompatBuilder(this, "ongoing_call");
        Notification base = builder.notification;
        base.icon = R.drawable.ic_notify;
        builder.color = -13410059;
        Objects.requireNonNull(hangUpIntent, "hangUpIntent is required");
        builder.setStyle(new CallNotificationStyle(2, icon, hangUpIntent, null, null));
        builder.contentTitle = NotificationCompatBuilder.truncate(str2);
        builder.contentText = NotificationCompatBuilder.truncate(callManager.isVideo() ? "Görüntülü arama sürüyor" : "Sesli arama sürüyor");
        builder.contentIntent = activity;
        // 2: süregiden bildirim
        builder.setFlag(2, true);
        long connectedAt = callManager.getCallStartTime();
        // The time is shown only once the call has connected. For example, connectedAt 0 before
        // connection hides it, and the when field falls back to the current time.
        builder.showWhen = connectedAt > 0L;
        base.when = callManager.getCallStartTime() > 0L ? callManager.getCallStartTime() : System.currentTimeMillis();
        builder.category = "call";
        builder.silent = true;
        Notification notification = builder.build();
        notification.getClass();
        // The type stays 0 below API 30. From API 30, bits are added only for granted permissions,
        // so a video call with both granted gives 128 | 64 = 192.
        int serviceType = 0;
        if (Build.VERSION.SDK_INT >= 30) {
            // 128: mikrofon, 64: kamera servis türü
            if (PermissionCheck.checkSelf(this, "android.permission.RECORD_AUDIO") == 0) {
                serviceType = 128;
            }
            if (callManager.isVideo() && PermissionCheck.checkSelf(this, "android.permission.CAMERA") == 0) {
                serviceType |= 64;
            }
        }
        try {
            // Every start uses id 9, so each start replaces the same ongoing-call notification.
            if (Build.VERSION.SDK_INT >= 34) {
                ForegroundServices.startForegroundApi34(this, 9, notification, serviceType);
            } else if (Build.VERSION.SDK_INT >= 29) {
                ForegroundServices.startForegroundApi29(this, 9, notification, serviceType);
            } else {
                startForeground(9, notification);
            }
        } catch (Exception ignored) {
        }
        return 2;
    }
}
