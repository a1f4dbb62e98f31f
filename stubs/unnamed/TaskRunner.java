// Declaration for OkHttp 5's TaskRunner (d = newQueue, Queue.c = schedule).
package unnamed;

public class TaskRunner {
    public Queue d() {
        return new Queue();
    }

    public static final class Queue {
        public void c(ConnectTask task, long delayNanos) {
        }
    }
}
