// Stand-in for Compose foundation's text toolbar session.
package unnamed;

public final class ActionModeHost {
    public Callback callback;

    public interface Callback {
        void onAction(Object action);
    }
}
