// Stand-in for a merged R8 static holder: LiveKit's audio-record-state callback factory (p), the
// one member the tree reaches through the name bk1.
package unnamed;

import javax.inject.Provider;

public final class bk1 {
    /** LiveKit audio-record-state callback factory instance (CallManager.joinRoom). */
    public static final Provider<Object> p = () -> null;
}
