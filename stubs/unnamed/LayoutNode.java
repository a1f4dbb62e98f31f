// Stand-in for Compose UI's LayoutNode: nodes are not built; the composer only records what the UI kit shows.
package unnamed;

public class LayoutNode {
    /** ComposeUiNode.Constructor, passed to Composer.createNode (a no-op). */
    public static final kotlin.jvm.functions.Function0<LayoutNode> CONSTRUCTOR = LayoutNode::new;

    public int semanticsId;
    public int layoutState;
}
