/*
 * Suspension frame for CallLauncher.process: step stores the resumed result, sets the sign bit of
 * label, and re-enters process with this frame.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public final class ChainedContinuation extends SuspendFrame {

    public MutableState first;
    public MutableState second;
    public Object result;
    public int label;

    public ChainedContinuation(final SuspendCallback completion) {
        super(completion);
    }

    @Override
    public final Object step(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CallLauncher.process(null, null, null, this);
    }
}
