// Declaration for a saved local of a suspend function's continuation frame (type only).
package unnamed;

public final class SuspendState {
}
