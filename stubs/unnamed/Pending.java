// Stand-in for compose-runtime's frame-clock awaiter (onFrame b, continuation a); nothing runs it.
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

public final class Pending {
    public Function1 b;
    public CancellableContinuation a;
}
