// Declaration for a static holder: U is the suspend function SuspendContinuation re-enters.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class wz0 {
    /** The suspend function SuspendContinuation (dead) re-enters. */
    public static Object U(Object first, Object second, Object third, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
