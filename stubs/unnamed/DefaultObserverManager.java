// Stand-in for Compose's snapshot apply-observer handle used by IntentReplyCoroutine.collectUntilDone.
package unnamed;

public final class DefaultObserverManager implements ObserverManager {
    @Override
    public void detach(Object channel) {
    }

    @Override
    public void dispose() {
    }
}
