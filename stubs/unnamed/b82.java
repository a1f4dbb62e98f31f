// Stand-in for a merged R8 static holder: LiveKit's Json factory (k) and event-bus factory (v)
// instances, the members the tree reaches through the name b82.
package unnamed;

import javax.inject.Provider;

public final class b82 {
    public static final Provider<Object> k = () -> null;
    public static final Provider<Object> v = () -> null;
}
