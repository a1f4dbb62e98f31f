// Stand-in for androidx.lifecycle's LifecycleEventObserver: told each new state of a lifecycle.
package unnamed;

public interface LifecycleObserver {
    void onStateChanged(LifecycleTracker lifecycle, LifecycleStage state);
}
