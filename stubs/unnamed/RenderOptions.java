// Stand-in for Compose's snapshotFlow internals (the observer holder IntentReplyCoroutine.collectUntilDone uses).
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.channels.Channel;

public final class RenderOptions {
    public Object manager;

    public RenderOptions(int flags, boolean readOnly) {
    }

    /** Runs the block; the read observer of the real class is not needed by any caller. */
    public Object observe(Channel<?> channel, Function0<?> block) {
        return block.invoke();
    }
}
