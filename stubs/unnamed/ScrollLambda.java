// Stand-in for the lazy-layout scroll value lambdas (kind 0 value, 1 max value, 2 viewport length; no layout here).
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ScrollLambda implements Function0 {
    public final ScrollableModifierNode node;
    public final byte kind;

    public ScrollLambda(ScrollableModifierNode node, byte kind) {
        this.node = node;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return 0.0f;
    }
}
