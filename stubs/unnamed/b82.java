// Stand-in for a merged R8 static holder: LiveKit's Json factory (k) and event-bus factory (v)
// instances, and the other helpers the tree reaches through the name b82.
package unnamed;

import javax.inject.Provider;
import kotlin.Unit;

public final class b82 {
    public static final Provider<Object> k = () -> null;
    public static final Provider<Object> v = () -> null;

    /** withContextUndispatched for ny.java (dead; nothing calls it, so the body is trivial). */
    public static Object m0(vc0 newContext, n01 collector, Object countOrElement, SuspendTaskLambda block, sb0 continuation) {
        return Unit.INSTANCE;
    }
}
