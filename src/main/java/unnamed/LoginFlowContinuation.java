/*
 * Continuation object for runLoginFlow: it keeps that function's state, collector, scope and last
 * result across suspension, and invokeSuspend re-enters runLoginFlow with itself as the
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

public final class LoginFlowContinuation extends ContinuationImpl {
    public LoginState state;
    public FlowCollector collector;
    public CoroutineScope scope;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits, before control goes back into
        // runLoginFlow.
        this.label |= Integer.MIN_VALUE;
        return ComposeKt.runLoginFlow(null, null, null, null, this);
    }

    public LoginFlowContinuation(Continuation completion) {
        super(completion);
    }
}
