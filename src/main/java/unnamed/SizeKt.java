/*
 * Size helpers on a packed Compose Size (width in the high 32 bits, height in the low 32 bits),
 * callable from Java where the inline-class members are not.
 */
package unnamed;

public final class SizeKt {
    /** The smaller of |width| and |height|. */
    public static float minDimension(long size) {
        return Math.min(Math.abs(Float.intBitsToFloat((int) (size >> 32))), Math.abs(Float.intBitsToFloat((int) (size & 0xffffffffL))));
    }
}
