// Stand-in for Compose runtime's ComposableLambdaImpl: opens a group keyed by its key and runs the block
// with the same arity (composer and change flags last).
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ComposableBlock implements Function2, Function3, Function4 {
    public final int key;
    // tracked is ignored and each invoke opens only a plain group, unlike ComposableLambdaImpl,
    // which also keeps a restart scope so the block can recompose alone.
    public final boolean tracked;
    public final Object block;

    public ComposableBlock(int key, boolean tracked, Object block) {
        this.key = key;
        this.tracked = tracked;
        this.block = block;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        c.startGroup(key);
        Object r = ((Function2) block).invoke(composer, changed);
        c.end(false);
        return r;
    }

    @Override
    public Object invoke(Object p1, Object composer, Object changed) {
        Composer c = (Composer) composer;
        c.startGroup(key);
        Object r = ((Function3) block).invoke(p1, composer, changed);
        c.end(false);
        return r;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object composer, Object changed) {
        Composer c = (Composer) composer;
        c.startGroup(key);
        Object r = ((Function4) block).invoke(p1, p2, composer, changed);
        c.end(false);
        return r;
    }
}
