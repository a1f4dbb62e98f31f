// Stand-in for androidx.activity's ComponentActivity (the parts the tree inlines): its
// LifecycleRegistry moved with the activity callbacks, the activity-result registry fed with
// permission and activity results, and the request counter for result keys.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

public class BaseActivity extends Activity {
    public final ResultRegistry resultRegistry = new ResultRegistry(this);
    public final LifecycleTracker lifecycleRegistry = new LifecycleTracker();
    public final AtomicInteger requestCounter = new AtomicInteger();
    /** ViewModelStore: one view model per class, cleared when the activity is destroyed (no retention across configuration changes here). */
    public final java.util.HashMap<Class<?>, BaseViewModel> viewModelStore = new java.util.HashMap<>();
    /** The root composition of ComposeContent.setContent. */
    public Composer composer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry.moveTo(LifecycleStage.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.moveTo(LifecycleStage.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.moveTo(LifecycleStage.RESUMED);
    }

    @Override
    protected void onPause() {
        lifecycleRegistry.moveTo(LifecycleStage.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleRegistry.moveTo(LifecycleStage.CREATED);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleRegistry.moveTo(LifecycleStage.DESTROYED);
        if (composer != null) composer.dispose();
        for (BaseViewModel vm : viewModelStore.values()) vm.clear();
        viewModelStore.clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if (!resultRegistry.dispatchActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!resultRegistry.dispatchPermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
