// Stand-in for the draw block of IconPainter kind 0 (no caller): holds its radius, shape and brush.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Border implements Function1 {
    public final float radius;
    public final Object shape;
    public final Brush brush;
    public final byte kind;

    public Border(float radius, Object shape, Brush brush, byte kind) {
        this.radius = radius;
        this.shape = shape;
        this.brush = brush;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object drawScope) {
        return Unit.INSTANCE;
    }
}
