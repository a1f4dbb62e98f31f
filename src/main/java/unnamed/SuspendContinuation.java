/*
 * Continuation state for a suspending call: invokeSuspend stores the resumed value, sets the sign bit of
 * label, then re-enters wz0.U passing only this.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public MapStateReceiver $this_mapState;
    public g04 L$0;
    public xz2 L$1;
    public Object result;
    public int label;
    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        result = object;
        label |= Integer.MIN_VALUE;
        return wz0.U(null, null, null, this);
    }
}
