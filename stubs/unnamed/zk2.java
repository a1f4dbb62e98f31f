// Declaration for kotlinx.coroutines.flow.internal.NopCollector: drops every value.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class zk2 implements n01 {
    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
