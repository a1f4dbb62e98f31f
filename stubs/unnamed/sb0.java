// Declaration for kotlin.coroutines.Continuation under the name sb0; e() is its context as a vc0.
package unnamed;

import kotlin.coroutines.Continuation;

public interface sb0 extends Continuation<Object> {
    vc0 e();
}
