// Declaration for okio.Timeout (a deadline and a timeout that can be cleared).
package unnamed;

public class Timeout {
    public static final Timeout NONE = new Timeout();

    public boolean hasDeadline;
    public long deadlineNanoTime;
    public long timeoutNanos;

    public Timeout clearDeadline() {
        hasDeadline = false;
        return this;
    }

    public Timeout clearTimeout() {
        timeoutNanos = 0L;
        return this;
    }
}
