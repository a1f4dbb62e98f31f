// Declaration for the ScatterSet of RecomposeScopeImpl that a paused composition returns (type only).
package unnamed;

public final class LayoutResult {
}
