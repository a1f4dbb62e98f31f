// Declaration for kotlin's COROUTINE_SUSPENDED marker under the name gd0 (hands on to the real value).
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class gd0 {
    public static final Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
}
