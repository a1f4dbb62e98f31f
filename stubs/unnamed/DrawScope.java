// Stand-in for Compose UI's DrawScope: draws on an android.graphics.Canvas (Stroke null = Fill; masks are Kotlin default bitmasks).
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.compose.ui.unit.LayoutDirection;

public class DrawScope {
    public final CanvasState drawContext;
    public final float density;
    public final LayoutDirection layoutDirection;

    public DrawScope(android.graphics.Canvas canvas, long size, float density, LayoutDirection layoutDirection) {
        this.drawContext = new CanvasState(new GraphicsCanvas(canvas), size);
        this.density = density;
        this.layoutDirection = layoutDirection;
    }

    /** Packs two floats the way Compose packs Offset and Size: x in the high word, y in the low word. */
    public static long pack(float x, float y) {
        return ((long) Float.floatToRawIntBits(x)) << 32 | (((long) Float.floatToRawIntBits(y)) & 0xffffffffL);
    }

    public static float x(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static float y(long packed) {
        return Float.intBitsToFloat((int) (packed & 0xffffffffL));
    }

    /** size */
    public final long d() {
        return drawContext.size();
    }

    /** Dp.toPx */
    public final float A(float dp) {
        return dp * density;
    }

    public final LayoutDirection getLayoutDirection() {
        return layoutDirection;
    }

    /** center */
    public final long a0() {
        long size = d();
        return pack(x(size) / 2.0f, y(size) / 2.0f);
    }

    public final CanvasState context() {
        return drawContext;
    }

    private android.graphics.Canvas target() {
        return drawContext.canvas().canvas;
    }

    private static Paint paint(long color, Stroke stroke) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.toArgb(color));
        if (stroke != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke.width);
            paint.setStrokeMiter(stroke.miter);
            paint.setStrokeCap(Paint.Cap.values()[stroke.cap]);
            paint.setStrokeJoin(Paint.Join.values()[stroke.join]);
        }
        return paint;
    }

    private static RectF rect(long topLeft, long size) {
        return new RectF(x(topLeft), y(topLeft), x(topLeft) + x(size), y(topLeft) + y(size));
    }

    /** drawArc with useCenter = false */
    public final void D0(long color, float startAngle, float sweepAngle, long topLeft, long size, Stroke stroke) {
        target().drawArc(rect(topLeft, size), startAngle, sweepAngle, false, paint(color, stroke));
    }

    /** drawRoundRect */
    public static void m0(DrawScope scope, long color, long topLeft, long size, long cornerRadius, Stroke stroke, int mask) {
        // The mask is ignored here, so every argument is used as passed, whereas Compose's
        // default-argument bridge puts the default in place of each masked argument.
        scope.target().drawRoundRect(rect(topLeft, size), x(cornerRadius), y(cornerRadius), paint(color, stroke));
    }

    /** drawCircle */
    public static void P(DrawScope scope, long color, float radius, long center, Stroke stroke, int mask) {
        // The mask is ignored here too: Compose would take half the smaller side of the size as
        // the default radius and the draw center as the default center.
        scope.target().drawCircle(x(center), y(center), radius, paint(color, stroke));
    }

    /** drawPath */
    public static void G0(DrawScope scope, PathData path, long color, Stroke stroke, int mask) {
        scope.target().drawPath(path.a, paint(color, stroke));
    }
}
