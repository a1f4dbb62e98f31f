// Declaration for the suspend function b that SuspendResumeState re-enters.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ox2 {
    public static Object b(Object first, Object second, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
