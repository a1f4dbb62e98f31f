// Stand-in for the receiver of a mapState function (SuspendContinuation keeps it as $this_mapState),
// with the suspend method j(long, Object) that SuspendCallState re-enters.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class MapStateReceiver {
    public Object j(long time, Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
