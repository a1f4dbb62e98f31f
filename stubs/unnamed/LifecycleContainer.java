// Stand-in for androidx.activity's ActivityResultRegistry.LifecycleContainer.
package unnamed;

import java.util.ArrayList;

public final class LifecycleContainer {
    public final LifecycleTracker lifecycle;
    /**
     * Adding here skips lifecycle registration, unlike androidx's addObserver.
     */
    public final ArrayList<LifecycleObserver> observers = new ArrayList<>();

    public LifecycleContainer(LifecycleTracker lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void clearObservers() {
        for (LifecycleObserver observer : observers) {
            lifecycle.removeObserver(observer);
        }
        observers.clear();
    }
}
