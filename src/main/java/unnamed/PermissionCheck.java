/*
 * ContextCompat.checkSelfPermission: 0 when the permission is granted to this process.
 */
package unnamed;

import android.content.Context;
import android.os.Process;

public final class PermissionCheck {
    public static int checkSelf(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
