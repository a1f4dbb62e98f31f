// Stand-in for CancelListener's session controller (not identified).
package unnamed;

public interface SessionController {
    void dispatch(SessionSignal signal);

    void finish(SessionSignal signal);
}
