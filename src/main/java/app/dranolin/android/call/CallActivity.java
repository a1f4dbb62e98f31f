/*
 * Call activity that turns answer and start-call intents into actions gated on permissions, and
 * manages a proximity wake lock. The constructor registers a result launcher. requestPermissions
 * either runs the given action at once when every needed permission is granted, or stores it in
 * pendingCallback and launches a request for only the missing ones. handleIntent clears the intent
 * action once it acts on it. onCreate shows the window over the lock screen and keeps the screen
 * on, and onDestroy releases any wake lock.
 */
package app.dranolin.android.call;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;

import app.dranolin.android.DranoLinApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.WindowSetup;
import unnamed.PermissionCheck;
import unnamed.ActiveCall;
import kotlin.jvm.functions.Function0;
import unnamed.CallDetails;
import unnamed.CallState;
import unnamed.StartCallAction;
import unnamed.AnswerCallAction;
import unnamed.LifecycleStage;
import unnamed.ContentLambda;
import unnamed.ResultRegistry;
import unnamed.ResultContract;
import unnamed.BaseActivity;
import unnamed.LifecycleTracker;
import unnamed.ComposeContent;
import unnamed.LockScreenFlags;
import unnamed.ResultObserver;
import java.util.List;
import unnamed.LifecycleContainer;
import kotlin.collections.CollectionsKt;
import unnamed.ResultLauncher;
import unnamed.ActivityResultHandler;
import unnamed.ComposableBlock;
import unnamed.AppAccess;

public final class CallActivity extends BaseActivity {
    /**
     * Registered in the constructor, before the lifecycle can reach STARTED; requestPermissions
     * launches it with an array of missing permission names.
     */
    public final ResultLauncher permissionLauncher;
    /**
     * Null when no lock was created; updateWakeLock uses null to decide whether to create a new
     * lock.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Set to true only when a start-call intent with a conversation id is accepted; nothing in
     * this class resets it.
     */
    public boolean callStarting = false;
    /**
     * Action waiting on the permission result; assigned only when at least one permission was
     * missing.
     */
    public Function0 pendingCallback;

    public static final /* synthetic */ int $r8$clinit = 0;

    public CallActivity() {
        ResultContract contract = new ResultContract((byte) 2);
        ActivityResultHandler callback = new ActivityResultHandler(this, (byte) 2);
        ResultRegistry registry = this.resultRegistry;
        // Each registration takes the next counter value, so keys such as activity_rq#0 and
        // activity_rq#1 do not clash within the registry.
        String key = "activity_rq#" + requestCounter.getAndIncrement();
        LinkedHashMap containers = registry.lifecycleContainers;
        LifecycleTracker lifecycle = this.lifecycleRegistry;
        // kayıt STARTED durumuna gelmeden yapılmalı
        if (lifecycle.state.compareTo(LifecycleStage.STARTED) >= 0) {
            String message = "LifecycleOwner " + this + " is attempting to register while current state is " + lifecycle.state
                    + ". LifecycleOwners must call register before they are STARTED.";
            throw new IllegalStateException(message.toString());
        }
        registry.registerKey(key);
        // Reuse the container already stored for this key, or create one bound to this activity's
        // lifecycle. The observer is added both to the lifecycle and to the container's list, then
        // the container is stored back under the key.
        LifecycleContainer container = (LifecycleContainer) containers.get(key);
        if (container == null) {
            container = new LifecycleContainer(lifecycle);
        }
        ResultObserver observer = new ResultObserver(registry, key, callback, contract);
        container.lifecycle.addObserver(observer);
        container.observers.add(observer);
        containers.put(key, container);
        // The launcher shares the registry, key and contract with the observer above, tying its
        // launch calls to that observer's callback.
        this.permissionLauncher = new ResultLauncher(registry, key, contract, (byte) 0);
    }

    public final void handleIntent(Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            return;
        }
        // Each case still confirms the action with equals, so another string that shares a hash
        // code just returns.
        switch (action.hashCode()) {
            case 1830518139:
                if (action.equals("app.dranolin.CALL_ANSWER")) {
                    intent.setAction(null); // döndürmede çift aksiyonu önler
                    // Answering proceeds only while the call manager reports Incoming; in any
                    // other state the action is already cleared and nothing else happens.
                    if (AppAccess.from(this).getCallManager().getCallStatus() == CallState.Incoming) {
                        ActiveCall activeCall = AppAccess.from(this).getCallManager().getCurrentCall();
                        CallDetails details;
                        // The camera is requested only if the active call's details mark it as
                        // video; a missing call or missing details means audio only.
                        requestPermissions(new AnswerCallAction(this, (byte) 0), (activeCall == null || (details = activeCall.call) == null) ? false : details.video);
                        return;
                    }
                    return;
                }
                return;
            case 1599854309:
                if (action.equals("app.dranolin.CALL_START")) {
                    // Without a conversation_id the start-call intent is ignored and its action is
                    // left set.
                    String stringExtra = intent.getStringExtra("conversation_id");
                    if (stringExtra != null) {
                        boolean booleanExtra = intent.getBooleanExtra("video", false);
                        String stringExtra2 = intent.getStringExtra("title");
                        if (stringExtra2 == null) {
                            // A missing title becomes an empty string, so StartCallAction never
                            // receives null for it.
                            stringExtra2 = "";
                        }
                        boolean booleanExtra2 = intent.getBooleanExtra("group", false);
                        intent.setAction(null); // döndürmede çift aramayı önler
                        this.callStarting = true;
                        requestPermissions(new StartCallAction(this, stringExtra, booleanExtra, stringExtra2, booleanExtra2), booleanExtra);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void requestPermissions(Function0 listener, boolean video) {
        // Builds the needed list, then keeps only those for which checkSelf returns nonzero. For
        // example, a video call on API 31 or later checks RECORD_AUDIO, CAMERA and
        // BLUETOOTH_CONNECT.
        List permissions = CollectionsKt.createListBuilder();
        permissions.add("android.permission.RECORD_AUDIO");
        if (video) {
            permissions.add("android.permission.CAMERA");
        }
        if (Build.VERSION.SDK_INT >= 31) {
            // kulaklıkları açmak için
            permissions.add("android.permission.BLUETOOTH_CONNECT");
        }
        List built = CollectionsKt.build(permissions);
        ArrayList arrayList = new ArrayList();
        for (Object obj : built) {
            if (PermissionCheck.checkSelf(this, (String) obj) != 0) {
                arrayList.add(obj);
            }
        }
        // When everything is granted, the listener runs immediately and pendingCallback is left
        // unchanged.
        if (arrayList.isEmpty()) {
            listener.invoke();
            return;
        }
        // A second call before the result arrives replaces the stored listener, so only the latest
        // action is kept.
        this.pendingCallback = listener;
        String[] missing = (String[]) arrayList.toArray(new String[0]);
        this.permissionLauncher.launch(missing);
    }

    public final void updateWakeLock(boolean on) {
        // Turning on does nothing while the field is non-null, so repeated calls never stack
        // locks.
        PowerManager.WakeLock wakeLock = this.wakeLock;
        if (on) {
            if (wakeLock != null) {
                return;
            }
            PowerManager powerManager = getSystemService(PowerManager.class);
            // 32: yakınlık sensörüyle ekranı kapatan kilit
            if (powerManager.isWakeLockLevelSupported(32)) {
                PowerManager.WakeLock newLock = powerManager.newWakeLock(32, "dranolin:call");
                newLock.acquire(14400000L); // en fazla 4 saat
                this.wakeLock = newLock;
                return;
            }
            return;
        }
        // Release only if the lock is still held, since the timed acquire may already have run
        // out. The field is cleared either way, so the next call that turns it on creates a fresh
        // lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        this.wakeLock = null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowSetup.apply(this);
        // API 27 and later use the activity-level lock-screen methods; older versions fall back to
        // window flags.
        if (Build.VERSION.SDK_INT >= 27) {
            LockScreenFlags.setShowWhenLocked(this);
            LockScreenFlags.setTurnScreenOn(this);
        } else {
            // kilit ekranında göster ve ekranı aç
            Window window = getWindow();
            window.addFlags(2621440);
        }
        // ekranı açık tut
        getWindow().addFlags(128);
        handleIntent(getIntent());
        ComposeContent.setContent(this, new ComposableBlock(-291890503, true, new ContentLambda(this, (byte) 6)));
    }

    @Override
    public final void onDestroy() {
        // The wake lock is released before superclass teardown, so no lock created here outlives
        // the activity.
        updateWakeLock(false);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // getClass() rejects a null intent before it is handed to the superclass and handleIntent.
        intent.getClass();
        super.onNewIntent(intent);
        handleIntent(intent);
    }
}
