// Declaration for a merged lambda-singleton class chosen by a byte tag.
package unnamed;

public final class ConstantTag {
    public final byte tag;

    public ConstantTag(byte tag) {
        this.tag = tag;
    }
}
