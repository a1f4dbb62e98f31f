/*
 * Continuation frame that saves the resumed value, sets the sign bit of flags while keeping its
 * lower bits, and re-enters owner.refreshCalls with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AwaitContinuation extends ContinuationImpl {
    public SuspendState state;
    public Object value;
    public int flags;
    public final CallManager owner;

    public AwaitContinuation(CallManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        this.flags |= Integer.MIN_VALUE;
        return owner.refreshCalls(this);
    }
}
