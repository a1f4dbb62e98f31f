// Stand-in for CancelListener's session (not identified).
package unnamed;

public final class CancellableSession {
    public SessionController controller;
}
