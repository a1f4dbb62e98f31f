/*
 * Merged static helpers. e0 and q0 draw the app's line icons: e0 builds a polyline through points of
 * a 24-unit grid scaled to the drawing size, q0 strokes it with round caps and joins.
 */
package unnamed;

import java.util.List;

import kotlin.Pair;

public final class PathUtils {
    /** A path through the given grid points: moveTo the first, lineTo the rest, scaled by minDimension / 24. */
    public static PathData e0(DrawScope scope, Pair... points) {
        float scale = SizeKt.minDimension(scope.d()) / 24.0f;
        PathData path = PathFactory.create();
        for (int i = 0; i < points.length; i++) {
            float x = ((Number) points[i].getFirst()).floatValue() * scale;
            float y = ((Number) points[i].getSecond()).floatValue() * scale;
            if (i == 0) {
                path.a.moveTo(x, y);
            } else {
                path.e(x, y);
            }
        }
        return path;
    }

    /** Strokes path with a grid width (scaled like the points), round cap and round join. */
    public static void q0(DrawScope scope, PathData path, long color, float width) {
        float scale = SizeKt.minDimension(scope.d()) / 24.0f;
        DrawScope.G0(scope, path, color, new Stroke(width * scale, 4.0f, 1, 1, 0), 52);
    }

    /** Compose's vector List<PathNode>.toPath: no path segment draws anything here, so the path is only reset. */
    public static void toPath(List segments, PathData target) {
        target.a.rewind();
    }

    /** Guava's checkPositionIndexes: 0 <= start <= end <= size. */
    public static void checkBounds(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("start " + start + ", end " + end + ", size " + size);
        }
    }

    /** Compose's KeyEvent.type: 2 = KeyDown, 1 = KeyUp, 0 = Unknown. */
    public static int typeOf(android.view.KeyEvent event) {
        int action = event.getAction();
        return action == 0 ? 2 : action == 1 ? 1 : 0;
    }
}
