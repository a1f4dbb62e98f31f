// Declaration for the receiver of a suspend function j(long, Object) that SuspendCallState re-enters.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class qx3 {
    public Object j(long time, Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
