/*
 * API 27 lock-screen switches of an activity: show over the lock screen and turn the screen on.
 */
package unnamed;

import android.app.Activity;

public final class LockScreenFlags {
    public static void setShowWhenLocked(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void setTurnScreenOn(Activity activity) {
        activity.setTurnScreenOn(true);
    }
}
