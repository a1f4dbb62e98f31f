// Stand-in for a static holder of LiveKit's Json factory (k) and event-bus factory (v) instances.
package unnamed;

import javax.inject.Provider;

public final class b82 {
    public static final Provider<Object> k = () -> null;
    public static final Provider<Object> v = () -> null;
}
