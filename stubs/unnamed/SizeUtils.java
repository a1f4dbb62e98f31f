// Stand-in for an inline-class equality on packed values.
package unnamed;

public final class SizeUtils {
    public static boolean isEqual(long a, long b) {
        return a == b;
    }
}
