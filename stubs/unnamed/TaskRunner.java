// Declaration for OkHttp 5's TaskRunner and its TaskQueue.
package unnamed;

public class TaskRunner {
    public TaskQueue newQueue() {
        return new TaskQueue();
    }

    public static final class TaskQueue {
        public void schedule(ConnectTask task, long delayNanos) {
        }
    }
}
