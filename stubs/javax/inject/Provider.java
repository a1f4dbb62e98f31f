// Stand-in for javax.inject.Provider (used by LiveKit's Dagger graph in CallManager.joinRoom).
package javax.inject;

public interface Provider<T> {
    T get();
}
