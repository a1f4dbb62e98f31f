// Declaration for Compose runtime's CompositionObserverHolder (type only).
package unnamed;

public final class DataHandle {
}
