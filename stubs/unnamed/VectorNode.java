// Stand-in for Compose UI's vector VNode.
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class VectorNode {
    public abstract void draw(DrawScope drawScope);

    public abstract Function1 getParent();

    public abstract void setParent(VectorObserver parent);

    public final void invalidate() {
        Function1 parent = getParent();
        if (parent != null) {
            parent.invoke(this);
        }
    }
}
