// Stand-in for androidx.activity's ActivityResultRegistry with ComponentActivity's onLaunch for
// permission requests and the content picker: keys get request codes, launch asks the activity,
// results go to the callback registered while STARTED (or directly with register) or wait until then.
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

public final class ResultRegistry {
    public final LinkedHashMap lifecycleContainers = new LinkedHashMap();
    private final Activity activity;
    private final HashMap<String, Integer> codes = new HashMap<>();
    private final HashMap<Integer, String> keys = new HashMap<>();
    private final HashMap<String, Function1<Object, ?>> callbacks = new HashMap<>();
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
        if (contract != null && contract.tag == 3) {
            activity.startActivityForResult(contract.createIntent(input), code);
            return;
        }
        // RequestPermission passes one name, RequestMultiplePermissions an array.
        activity.requestPermissions(input instanceof String ? new String[] {(String) input} : (String[]) input, code);
    }

    public boolean dispatchPermissionResult(int code, String[] permissions, int[] grants) {
        String key = keys.get(code);
        ResultContract contract = contracts.get(key);
        return key != null && deliver(key, contract != null ? contract.parseResult(permissions, grants) : null);
    }

    /** An activity result (the content picker's) for the request code. */
    public boolean dispatchActivityResult(int code, int resultCode, Intent data) {
        String key = keys.get(code);
        ResultContract contract = contracts.get(key);
        return key != null && deliver(key, contract != null ? contract.parseResult(resultCode, data) : null);
    }

    private boolean deliver(String key, Object output) {
        Function1<Object, ?> callback = callbacks.get(key);
        if (callback != null) {
            callback.invoke(output);
        } else {
            pending.put(key, output);
        }
        return true;
    }

    /** Called by the observer on STARTED: later results go straight to the callback. */
    public void setCallback(String key, Function1<Object, ?> callback, ResultContract contract) {
        callbacks.put(key, callback);
        contracts.put(key, contract);
        if (pending.containsKey(key)) {
            callback.invoke(pending.remove(key));
        }
    }

    /** register(key, contract, callback) without a lifecycle (rememberLauncherForActivityResult): the callback is live at once. */
    public ResultLauncher register(String key, ResultContract contract, Function1<Object, ?> callback) {
        registerKey(key);
        setCallback(key, callback, contract);
        return new ResultLauncher(this, key, contract, (byte) 0);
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
