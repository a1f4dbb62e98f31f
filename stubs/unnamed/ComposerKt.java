// Stand-in for ComposeUiNode.Constructor (hand-on to LayoutNode.CONSTRUCTOR).
package unnamed;

public final class ComposerKt {
    public static final Object nodeFactory = LayoutNode.CONSTRUCTOR;
}
