// Stand-in for androidx.activity's ActivityResultRegistry with ComponentActivity's onLaunch for
// permission requests: keys get request codes, launch asks the activity, results go to the
// callback registered while STARTED or wait until then.
package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class ResultRegistry {
    public final LinkedHashMap lifecycleContainers = new LinkedHashMap();
    private final Activity activity;
    private final HashMap<String, Integer> codes = new HashMap<>();
    private final HashMap<Integer, String> keys = new HashMap<>();
    private final HashMap<String, ActivityResultHandler> callbacks = new HashMap<>();
    private final HashMap<String, ResultContract> contracts = new HashMap<>();
    private final HashMap<String, Object> pending = new HashMap<>();
    private int nextCode = 0x10000;

    public ResultRegistry(Activity activity) {
        this.activity = activity;
    }

    public void registerKey(String key) {
        if (codes.containsKey(key)) {
            return;
        }
        int code = nextCode++;
        codes.put(key, code);
        keys.put(code, key);
    }

    public void launch(String key, ResultContract contract, Object input) {
        Integer code = codes.get(key);
        if (code == null) {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with key " + key);
        }
        contracts.put(key, contract);
        // RequestPermission passes one name, RequestMultiplePermissions an array.
        activity.requestPermissions(input instanceof String ? new String[] {(String) input} : (String[]) input, code);
    }

    public boolean dispatchPermissionResult(int code, String[] permissions, int[] grants) {
        String key = keys.get(code);
        if (key == null) {
            return false;
        }
        ResultContract contract = contracts.get(key);
        Object output = contract != null ? contract.parseResult(permissions, grants) : null;
        ActivityResultHandler callback = callbacks.get(key);
        if (callback != null) {
            callback.onActivityResult(output);
        } else {
            pending.put(key, output);
        }
        return true;
    }

    /** Called by the observer on STARTED: later results go straight to the callback. */
    public void setCallback(String key, ActivityResultHandler callback, ResultContract contract) {
        callbacks.put(key, callback);
        contracts.put(key, contract);
        if (pending.containsKey(key)) {
            callback.onActivityResult(pending.remove(key));
        }
    }

    public void clearCallback(String key) {
        callbacks.remove(key);
    }

    public void unregister(String key) {
        Integer code = codes.remove(key);
        if (code != null) {
            keys.remove(code);
        }
        callbacks.remove(key);
        contracts.remove(key);
        pending.remove(key);
        LifecycleContainer container = (LifecycleContainer) lifecycleContainers.remove(key);
        if (container != null) {
            container.clearObservers();
        }
    }
}
