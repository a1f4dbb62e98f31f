// Declaration for kotlin.coroutines.Continuation under the name SuspendCallback.
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendCallback extends Continuation<Object> {
}
