/*
 * Suspension frame for CallLauncher.process: invokeSuspend stores the resumed result, sets the sign bit of
 * label, and re-enters process with this frame.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChainedContinuation extends ContinuationImpl {

    public MutableState first;
    public MutableState second;
    public Object result;
    public int label;

    public ChainedContinuation(final Continuation completion) {
        super(completion);
    }

    @Override
    protected final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CallLauncher.process(null, null, null, this);
    }
}
