// Stand-in for the cached shape of IconPainter kind 0 (no caller).
package unnamed;

public final class ShapeUtils {
    public static Object l(ModifierScope scope, float radius) {
        return null;
    }
}
