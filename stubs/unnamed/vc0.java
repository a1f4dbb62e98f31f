// Declaration for kotlin.coroutines.CoroutineContext under the name vc0: p = fold, j = plus, m = get.
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface vc0 extends CoroutineContext {
    Object p(b70 operation, Object initial);

    vc0 j(vc0 context);

    Object m(Object key);
}
