// Declaration for kotlinx.coroutines.flow.internal.UndispatchedContextCollector: hands values to the downstream collector.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class x00 implements n01 {
    public final n01 a;
    public final vc0 b;

    public x00(n01 downstream, vc0 emitContext) {
        this.a = downstream;
        this.b = emitContext;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        return a.emit(value, continuation);
    }
}
