// Declaration for a kotlinc continuation frame base: the real ContinuationImpl, with invokeSuspend under the name r.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class tb0 extends ContinuationImpl {
    public tb0(Continuation completion) {
        super(completion);
    }

    public abstract Object r(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return r(result);
    }
}
