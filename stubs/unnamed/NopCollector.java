// Stand-in for kotlinx.coroutines.flow.internal.NopCollector (internal in the library): drops every value.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class NopCollector implements FlowCollector<Object> {
    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
