/*
 * Continuation frame that saves the resumed value, sets the sign bit of flags while keeping its
 * lower bits, and calls owner.resume again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public final SuspendOwner owner;
    public int flags;
    public Object value;

    public ResumeContinuation(SuspendOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        this.flags |= Integer.MIN_VALUE;
        return owner.resume(null, this);
    }
}
