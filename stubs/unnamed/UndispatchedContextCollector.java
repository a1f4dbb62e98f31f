// Stand-in for kotlinx.coroutines.flow.internal.UndispatchedContextCollector (private in the library):
// hands values to the downstream collector.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.FlowCollector;

public final class UndispatchedContextCollector implements FlowCollector<Object> {
    public final FlowCollector<Object> downstream;
    public final CoroutineContext emitContext;

    public UndispatchedContextCollector(FlowCollector<Object> downstream, CoroutineContext emitContext) {
        this.downstream = downstream;
        this.emitContext = emitContext;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        // Ignores emitContext, unlike the library, which emits undispatched in that context.
        return downstream.emit(value, continuation);
    }
}
