// Stand-in for Compose animation's animateTo coroutine: moves the track to its target.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public class TargetAnimationTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final AnimatedValue animated;
    private final Object target;

    public TargetAnimationTask(AnimatedValue animated, Object target, MotionSpec spec, Continuation continuation, byte tag) {
        this.animated = animated;
        this.target = target;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Sets the target at once and ignores spec, where Compose animates toward it over time.
        animated.current.targetState.setValue(target);
        return Unit.INSTANCE;
    }
}
