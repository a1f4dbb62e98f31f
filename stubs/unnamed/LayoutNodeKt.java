// Stand-in for Compose UI's requireOwner (no owner exists here).
package unnamed;

public final class LayoutNodeKt {
    public static Owner requireOwner(LayoutNode node) {
        throw new IllegalStateException("LayoutNode should be attached to an owner");
    }
}
