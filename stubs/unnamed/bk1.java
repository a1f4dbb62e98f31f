// Stand-in for a merged R8 static holder: LiveKit's audio-record-state callback factory (p) and
// the other helpers the tree reaches through the name bk1.
package unnamed;

import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class bk1 {
    /** LiveKit audio-record-state callback factory instance (CallManager.joinRoom). */
    public static final Provider<Object> p = () -> null;

    /** Intrinsics.areEqual under this holder (ny.java, RealtimeEventHandler). */
    public static boolean d(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** threadContextElements of a context, for ny.java (dead): nothing to count here. */
    public static Object H(vc0 context) {
        return 0;
    }
}
