// Stand-in for Compose UI's vector PathComponent (fill and stroke brushes).
package unnamed;

import kotlin.jvm.functions.Function1;

public final class PathNode extends VectorNode {
    public PaintBrush fill;
    public PaintBrush stroke;
    public Function1 parent;

    @Override
    public void draw(DrawScope drawScope) {
    }

    @Override
    public Function1 getParent() {
        return parent;
    }

    @Override
    public void setParent(VectorObserver parent) {
        this.parent = parent;
    }
}
