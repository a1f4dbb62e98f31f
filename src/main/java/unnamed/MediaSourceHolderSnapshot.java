/*
 * Holds a value and the Timeline read from the source's o field at construction; b returns that
 * timeline and a returns the value.
 */
package unnamed;

public final class MediaSourceHolderSnapshot implements MediaSourceInfoHolder {
    public final Object value;

    public Timeline info;

    public MediaSourceHolderSnapshot(Object value, MaskingMediaSource source) {
        this.value = value;
        this.info = source.o;
    }

    @Override
    public Timeline b() {
        return this.info;
    }

    @Override
    public Object a() {
        return this.value;
    }
}
