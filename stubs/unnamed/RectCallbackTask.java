// Stand-in for the rect-changed callback of a RectNode.
package unnamed;

public final class RectCallbackTask {
    public final RectNode node;
    public final RectNodeModifier element;
    public final byte kind;

    public RectCallbackTask(RectNode node, RectNodeModifier element, byte kind) {
        this.node = node;
        this.element = element;
        this.kind = kind;
    }
}
