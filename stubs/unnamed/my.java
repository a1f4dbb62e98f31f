// Declaration for kotlinx.coroutines.flow.internal.ChannelFlow (i = context, j = capacity, a = collect, d = collectTo).
package unnamed;

import kotlin.Unit;

public abstract class my {
    public final vc0 i;
    public final int j;
    public final ls k;

    public my(vc0 context, int capacity, ls onBufferOverflow) {
        this.i = context;
        this.j = capacity;
        this.k = onBufferOverflow;
    }

    public Object a(n01 collector, sb0 continuation) {
        return Unit.INSTANCE;
    }

    public abstract Object d(j23 scope, sb0 continuation);
}
