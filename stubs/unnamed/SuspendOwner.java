// Declaration for the owner of the suspend function resume that ResumeContinuation re-enters.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class SuspendOwner {
    public Object resume(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
