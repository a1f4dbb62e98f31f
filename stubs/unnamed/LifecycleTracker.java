// Stand-in for androidx.lifecycle's LifecycleRegistry: the current state and its observers.
package unnamed;

import java.util.ArrayList;

public final class LifecycleTracker {
    public LifecycleStage state = LifecycleStage.INITIALIZED;
    private final ArrayList<LifecycleObserver> observers = new ArrayList<>();

    /** A new observer is told the current state once it is past INITIALIZED. */
    public void addObserver(LifecycleObserver observer) {
        observers.add(observer);
        if (state.compareTo(LifecycleStage.INITIALIZED) > 0) {
            observer.onStateChanged(this, state);
        }
    }

    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    public void moveTo(LifecycleStage stage) {
        if (state == stage) {
            return;
        }
        state = stage;
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(this, stage);
        }
    }
}
