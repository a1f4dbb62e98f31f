// Stand-in for a Compose animation track: converter, label, running and target states.
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

/**
 * Holds an animation's converter, label and states; currentValue always gives the initial value,
 * since nothing here animates.
 */
public class AnimationTrack {
    public final ValueConverter converter;
    public final String label;
    public final Object threshold;
    public final MutableState runningState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState targetState;
    public final TrackState state = new TrackState();
    private final Object value;

    public AnimationTrack(Object initialValue, ValueConverter converter, Object threshold, String label) {
        this.value = initialValue;
        this.converter = converter;
        this.threshold = threshold;
        this.label = label;
        this.targetState = SnapshotStateKt.mutableStateOf(initialValue, SnapshotStateKt.structuralEqualityPolicy());
    }

    public Object currentValue() {
        return value;
    }
}
