/*
 * Contract for running a listener or runnable after a delay in milliseconds.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.DisposableHandle;

public interface TaskScheduler {
    void scheduleTask(long delayMs, CancellableContinuation task);

    DisposableHandle scheduleDelayed(long delayMs, Runnable task, CoroutineContext dispatcher);
}
