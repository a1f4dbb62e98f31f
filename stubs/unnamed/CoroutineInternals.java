// Stand-in for the kotlinx.coroutines pieces that ny (ChannelFlowOperator) uses and the library keeps to
// itself: Channel.OPTIONAL_CHANNEL (internal), foldCopies (private, CoroutineContext.kt),
// threadContextElements (internal, ThreadContext.kt) and withContextUndispatched (internal, ChannelFlow.kt).
// Nothing calls the operator, so the bodies are plain.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CoroutineInternals {
    /** Channel.OPTIONAL_CHANNEL: the capacity of a flow operator that needs no channel of its own. */
    public static final int OPTIONAL_CHANNEL = -3;

    /** foldCopies: the caller's context plus the flow's context. */
    public static CoroutineContext foldCopies(CoroutineContext originalContext, CoroutineContext appendContext, boolean isNewCoroutine) {
        return originalContext.plus(appendContext);
    }

    /** threadContextElements of a context: nothing to count here. */
    public static Object threadContextElements(CoroutineContext context) {
        return 0;
    }

    /** withContextUndispatched: runs nothing here. */
    public static Object withContextUndispatched(CoroutineContext newContext, Object value, Object countOrElement, Function2 block, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
