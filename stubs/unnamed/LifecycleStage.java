// Stand-in for androidx.lifecycle Lifecycle.State, in its order.
package unnamed;

public enum LifecycleStage {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
}
