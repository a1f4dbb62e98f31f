// Stand-in for an inline-class equality on packed values (the same as SizeUtils.isEqual).
package unnamed;

public final class PackedValues {
    public static boolean equal(long a, long b) {
        return SizeUtils.isEqual(a, b);
    }
}
