// Stand-in for the node of an on-layout-rect-changed element.
package unnamed;

public final class RectNode extends ModifierNode {
    public final RectNodeModifier element;
    public RectEntry entry;

    public RectNode(RectNodeModifier element) {
        this.element = element;
    }
}
