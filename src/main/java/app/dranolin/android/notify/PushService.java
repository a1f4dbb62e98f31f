/*
 * Foreground service that keeps the push client connected in the background. Each start posts a
 * silent, ongoing notification at the lowest priority whose tap opens the settings for its service
 * channel. It then enters foreground state and connects the push client if a user is signed in,
 * and otherwise stops. onDestroy disconnects the client only when the app is not in the
 * foreground.
 */
package app.dranolin.android.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import app.dranolin.android.DranoLinApp;
import app.dranolin.android.R;

import unnamed.NotificationCompatBuilder;
import unnamed.ForegroundServices;
import unnamed.AppAccess;

public final class PushService extends Service {
    public static final /* synthetic */ int $r8$clinit = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        DranoLinApp app = AppAccess.from(this);
        // While the app is in the foreground, the connection is left open when this service ends.
        if (!app.isInForeground) {
            app.getForegroundController().stop();
        }
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        DranoLinApp app = AppAccess.from(this);
        // dokununca bu kanalın bildirim ayarları açılır
        Intent settingsIntent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", getPackageName()).putExtra("android.provider.extra.CHANNEL_ID", "service");
        settingsIntent.getClass();
        PendingIntent activity = PendingIntent.getActivity(this, 0, settingsIntent, 67108864);
        NotificationCompatBuilder builder = new NotificationCompatBuilder(this, "service");
        builder.notification.icon = R.drawable.ic_notify;
        builder.contentTitle = NotificationCompatBuilder.truncate("Arka planda bağlı");
        builder.contentText = NotificationCompatBuilder.truncate("Bu bildirimi gizlemek için dokun");
        builder.contentIntent = activity;
        builder.setFlag(2, true);
        // Minimum priority (-2), combined with the silent flag, keeps this persistent notification
        // unobtrusive.
        builder.priority = -2;
        builder.silent = true;
        Notification notification = builder.build();
        notification.getClass();
        int sdk = Build.VERSION.SDK_INT;
        try {
            if (sdk >= 34) {
                // 512: uzak mesajlaşma servis türü
                ForegroundServices.startForegroundApi34(this, 7, notification, 512);
            } else if (sdk >= 29) {
                ForegroundServices.startForegroundApi29(this, 7, notification, 0);
            } else {
                startForeground(7, notification);
            }
        } catch (Exception ignored) {
            // If entering foreground throws, the service stops and returns 2 without connecting
            // the push client.
            stopSelf();
            return 2;
        }
        // Returning 1 (START_STICKY) after connecting lets the system recreate the service. The
        // no-user and failure paths return 2 (START_NOT_STICKY), so the service is not restarted.
        if (app.getSessionStore().load() != null) {
            app.getForegroundController().start();
            return 1;
        }
        stopSelf();
        return 2;
    }
}
