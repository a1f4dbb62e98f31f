// Stand-in for Compose UI's AndroidPath: a wrapper of android.graphics.Path.
package unnamed;

import android.graphics.Path;

public final class PathData {
    public final Path a = new Path();

    /** lineTo */
    public final void e(float x, float y) {
        a.lineTo(x, y);
    }

    /** cubicTo */
    public final void c(float x1, float y1, float x2, float y2, float x3, float y3) {
        a.cubicTo(x1, y1, x2, y2, x3, y3);
    }
}
