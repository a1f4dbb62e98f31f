/*
 * Contract for running a listener or runnable after a delay in milliseconds.
 */
package unnamed;

public interface TaskScheduler {
    void scheduleTask(long delayMs, Listener task);

    ScheduledTask scheduleDelayed(long delayMs, Runnable task, Executor2 dispatcher);
}
