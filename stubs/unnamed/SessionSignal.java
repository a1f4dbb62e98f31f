// Stand-in for CancelListener's session signal.
package unnamed;

public enum SessionSignal {
    CANCELLED
}
