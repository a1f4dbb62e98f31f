// Stand-in for Compose UI's ceilToIntPx.
package unnamed;

public final class MathUtils {
    public static int ceilToInt(float value) {
        return Math.round((float) Math.ceil(value));
    }
}
