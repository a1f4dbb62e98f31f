// Stand-in for the lazy-layout semantics lambdas: kind 0 index for key, kind 1 scroll to index (no layout here).
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DragNode implements Function1 {
    public final ScrollableModifierNode node;
    public final byte kind;

    public DragNode(ScrollableModifierNode node, byte kind) {
        this.node = node;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object o) {
        return kind == 0 ? (Object) (-1) : Boolean.FALSE;
    }
}
