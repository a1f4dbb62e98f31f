// Stand-in for Compose foundation's TraversablePrefetchStateNode.
package unnamed;

public final class TraversablePrefetchStateModifierNode extends ModifierNode {
    public PrefetchState prefetchState;
}
