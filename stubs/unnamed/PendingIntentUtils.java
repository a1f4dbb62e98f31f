// Stand-in for Compose foundation's text-classifier intent sender.
package unnamed;

import android.app.PendingIntent;

public final class PendingIntentUtils {
    public static void send(PendingIntent intent) {
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
        }
    }
}
