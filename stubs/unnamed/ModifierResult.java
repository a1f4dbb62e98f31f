// Declaration for Compose runtime's CancellationHandle (type only).
package unnamed;

public final class ModifierResult {
}
