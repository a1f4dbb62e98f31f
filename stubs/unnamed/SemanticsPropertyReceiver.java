// Stand-in for Compose UI's SemanticsPropertyReceiver.
package unnamed;

public interface SemanticsPropertyReceiver {
    void set(SemanticsPropertyKey key, Object value);
}
