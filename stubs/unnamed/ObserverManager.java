// Stand-in for Compose's snapshot apply-observer handle used by IntentReplyCoroutine.collectUntilDone.
package unnamed;

public interface ObserverManager {
    void detach(Object channel);

    void dispose();
}
