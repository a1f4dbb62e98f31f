// Declaration for kotlinx.coroutines.flow.internal.SendingCollector: emits by sending to the producer scope.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class nm3 implements n01 {
    public final j23 a;

    public nm3(j23 scope) {
        this.a = scope;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        return a.send(value, continuation);
    }
}
