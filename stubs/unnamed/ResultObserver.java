// Stand-in for the lifecycle observer ActivityResultRegistry.register adds: the callback is live
// from STARTED until stopped, and the key is dropped on DESTROYED.
package unnamed;

public final class ResultObserver implements LifecycleObserver {
    private final ResultRegistry registry;
    private final String key;
    private final ActivityResultHandler callback;
    private final ResultContract contract;

    public ResultObserver(ResultRegistry registry, String key, ActivityResultHandler callback, ResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public void onStateChanged(LifecycleTracker lifecycle, LifecycleStage state) {
        // Also runs on RESUMED, unlike androidx, which sets the callback only on the ON_START
        // event.
        if (state == LifecycleStage.STARTED || state == LifecycleStage.RESUMED) {
            registry.setCallback(key, result -> {
                callback.onActivityResult(result);
                return kotlin.Unit.INSTANCE;
            }, contract);
        } else if (state == LifecycleStage.CREATED) {
            registry.clearCallback(key);
        } else if (state == LifecycleStage.DESTROYED) {
            registry.unregister(key);
        }
    }
}
