/*
 * Outlined startForeground calls with a foreground-service type (API 29 and 34 call sites).
 */
package unnamed;

import android.app.Notification;
import android.app.Service;

public final class ForegroundServices {
    public static void startForegroundApi34(Service service, int id, Notification notification, int type) {
        service.startForeground(id, notification, type);
    }

    public static void startForegroundApi29(Service service, int id, Notification notification, int type) {
        service.startForeground(id, notification, type);
    }
}
