// Declaration for a kotlinc continuation frame base: the real ContinuationImpl, with invokeSuspend under the name step.
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class SuspendFrame extends ContinuationImpl {
    public SuspendFrame(SuspendCallback completion) {
        super(completion);
    }

    public abstract Object step(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return step(result);
    }
}
