// Stand-in for a static holder of LiveKit's audio-record-state callback factory (p).
package unnamed;

import javax.inject.Provider;

public final class bk1 {
    /** LiveKit audio-record-state callback factory instance (CallManager.joinRoom). */
    public static final Provider<Object> p = () -> null;
}
