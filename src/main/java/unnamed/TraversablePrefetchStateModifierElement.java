/*
 * Node element carrying a PrefetchState: create builds a TraversablePrefetchStateModifierNode
 * holding that state, update copies the state into an existing node, and equality and hash depend
 * only on the state.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

final class TraversablePrefetchStateModifierElement extends ModifierNodeElement {
    public final PrefetchState prefetchState;

    public TraversablePrefetchStateModifierElement(PrefetchState prefetchState) {
        this.prefetchState = prefetchState;
    }

    @Override
    public final ModifierNode create() {
        TraversablePrefetchStateModifierNode traversablePrefetchStateModifierNode = new TraversablePrefetchStateModifierNode();
        traversablePrefetchStateModifierNode.prefetchState = this.prefetchState;
        return traversablePrefetchStateModifierNode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TraversablePrefetchStateModifierElement)) {
            return false;
        }
        // Two elements are equal when their prefetch states are equal per Intrinsics.areEqual, which
        // matches hashCode using the state alone.
        return Intrinsics.areEqual(this.prefetchState, ((TraversablePrefetchStateModifierElement) obj).prefetchState);
    }

    @Override
    public final int hashCode() {
        // Requires a non-null prefetchState, since hashCode is called on it directly.
        return this.prefetchState.hashCode();
    }

    @Override
    public final void update(ModifierNode elementNode) {
        ((TraversablePrefetchStateModifierNode) elementNode).prefetchState = this.prefetchState;
    }

    @Override
    public final String toString() {
        return "TraversablePrefetchStateModifierElement(prefetchState=" + this.prefetchState + ')';
    }
}
