// Declaration for a merged lambda class chosen by a byte tag (tag 27: the hasCopyableElements fold step).
package unnamed;

public final class b70 {
    public final byte tag;

    public b70(byte tag) {
        this.tag = tag;
    }
}
