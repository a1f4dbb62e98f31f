/*
 * CallActivity's permission-result callback (tag 2): runs the waiting call action once the
 * microphone is granted; a refused camera or Bluetooth permission does not block the call.
 */
package unnamed;

import java.util.Map;

import app.dranolin.android.call.CallActivity;
import kotlin.jvm.functions.Function0;

public final class ActivityResultHandler {
    public final CallActivity activity;
    public final byte tag;

    public ActivityResultHandler(CallActivity activity, byte tag) {
        this.activity = activity;
        this.tag = tag;
    }

    public void onActivityResult(Object result) {
        Function0 callback = activity.pendingCallback;
        activity.pendingCallback = null;
        if (callback == null) {
            return;
        }
        Map granted = (Map) result;
        Object microphone = granted == null ? null : granted.get("android.permission.RECORD_AUDIO");
        // Without an answer for the microphone (not asked, or the request was cancelled) it must be granted already.
        if (Boolean.TRUE.equals(microphone)
                || microphone == null && PermissionCheck.checkSelf(activity, "android.permission.RECORD_AUDIO") == 0) {
            callback.invoke();
        }
    }
}
