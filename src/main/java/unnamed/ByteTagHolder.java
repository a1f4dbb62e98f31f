/*
 * Holder built on a TagInput, with a shared ByteTag constant built from byte 10.
 */
package unnamed;

public final class ByteTagHolder extends BaseHolder {
    public static final ByteTag BYTE_TAG = new ByteTag((byte) 10);

    public ByteTagHolder(TagInput tagInput) {
        super(tagInput);
    }
}
