// Stand-in for Compose UI's requireLayoutNode (no layout-node tree exists here).
package unnamed;

public final class DelegatableNodeKt {
    public static LayoutNode requireLayoutNode(ModifierNode node) {
        throw new IllegalStateException("Cannot obtain node coordinator. Is the Modifier.Node attached?");
    }
}
