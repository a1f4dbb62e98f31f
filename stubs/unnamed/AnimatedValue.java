// Stand-in for Compose animation's Transition/Animatable holder: the fields ActionTask tag 1 reads.
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public class AnimatedValue {
    public AnimationTrack current;
    public MutableState valueState;
    public Job job;
    public CoroutineScope scope;
}
