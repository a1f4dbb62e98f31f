// Declaration for a merged lambda-singleton class chosen by a byte tag.
package unnamed;

public final class ByteTag {
    public final byte tag;

    public ByteTag(byte tag) {
        this.tag = tag;
    }
}
