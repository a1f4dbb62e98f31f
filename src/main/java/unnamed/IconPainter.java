/*
 * Runs one of 23 behaviours, chosen by the kind byte fixed at construction, and every behaviour
 * uses the single long offset. invoke casts its argument to whatever type the chosen branch
 * expects, so each kind must be paired with the matching argument type or a ClassCastException
 * follows. Most branches draw lines, circles, arcs or filled paths into a DrawScope and pass
 * offset to every drawing call. The rest build a Border, feed offset to a pending callback, write
 * a semantics entry, or compare a timestamp. Both fields are final, so one instance always does
 * the same thing.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Pair;
import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Function1 implementation whose single invoke method switches on kind; any kind outside 0 to 21
 * falls through to the default branch rather than failing.
 */
public final class IconPainter implements Function1 {

    /**
     * Selects the branch in invoke; values 0 to 21 have their own case and every other value,
     * including negatives, runs the default branch.
     */
    public final byte kind;

    /**
     * Stores both fields and nothing else; the constructor does no range check on kind.
     */
    public IconPainter(long offset, byte kind) {
        this.kind = kind;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object o) {
        byte kind = this.kind;
        long offset = this.offset;
        // Shared return value for every branch except 0, which returns what ModifierScope.a
        // returns, and 21, which returns a boxed Boolean.
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                ModifierScope modifierScope = (ModifierScope) o;
                // Reads the high 32 bits of modifierScope.i.d() as a float (the x half under the
                // packing used in this file) and halves it, so a packed x of 8.0 gives 4.0.
                float half = Float.intBitsToFloat((int) (modifierScope.i.d() >> 32)) / 2.0f;
                // The halved value is passed both directly and to ShapeUtils.l, and offset goes
                // into the Brush, so the result depends on the receiver's own size as well as on
                // offset.
                return modifierScope.a(new Border(half, ShapeUtils.l(modifierScope, half), new Brush(offset, 5), (byte) 0));
            case 1:
                Pending pending = (Pending) o;
                Function1 function1 = pending.b;
                // Both the callback b and the listener a must be non-null; if either is null
                // nothing runs and Unit.INSTANCE is still returned.
                if (function1 != null) {
                    CancellableContinuation listener = pending.a;
                    if (listener != null) {
                        Object obj;
                        try {
                            // offset is autoboxed to a Long here, and any Throwable, including an
                            // Error, is caught so the listener always receives either the
                            // callback's result or a Failure that wraps the exception.
                            obj = function1.invoke(offset);
                        } catch (Throwable throwable) {
                            obj = new Failure(throwable);
                        }
                        // The listener gets the value only after the try block completes, so an
                        // exception thrown by listener.resumeWith itself is not caught and propagates to
                        // the caller.
                        listener.resumeWith(obj);
                    }
                }
                return unit;
            case 2:
                ((SemanticsPropertyReceiver) o).set(SemanticsKeys.a, new SemanticsValue(Role.Cursor, offset, HandleAnchor.Middle, true));
                return unit;
            case 3:
                DrawScope drawScope = (DrawScope) o;
                // Acts as a null check: a null argument passes the cast but throws
                // NullPointerException here, before any drawing.
                drawScope.getClass();
                // Divides the value SizeKt.minDimension returns by 24, so the literal coordinates
                // below are on a 24-unit grid; if it returned 48, scale would be 2 and 4.5
                // would become 9.0.
                float scale = SizeKt.minDimension(drawScope.d()) / 24.0f;
                // Points are packed as x in the high 32 bits and y in the low 32 bits.
                DrawScope.m0(drawScope, offset, ((long) Float.floatToRawIntBits(6.0f * scale)) << 32 | (((long) Float.floatToRawIntBits(4.5f * scale)) & 0xffffffffL), ((long) Float.floatToRawIntBits(scale * 4.0f)) << 32 | (((long) Float.floatToRawIntBits(scale * 15.0f)) & 0xffffffffL), ((long) Float.floatToRawIntBits(scale * 1.0f)) << 32 | (((long) Float.floatToRawIntBits(scale * 1.0f)) & 0xffffffffL), null, 240);
                // Same call as the one above with only the first point's x moved from 6 to 14,
                // giving two shapes of identical size side by side.
                DrawScope.m0(drawScope, offset, ((long) Float.floatToRawIntBits(scale * 14.0f)) << 32 | (((long) Float.floatToRawIntBits(scale * 4.5f)) & 0xffffffffL), ((long) Float.floatToRawIntBits(scale * 4.0f)) << 32 | (((long) Float.floatToRawIntBits(scale * 15.0f)) & 0xffffffffL), ((long) Float.floatToRawIntBits(scale * 1.0f)) << 32 | (((long) Float.floatToRawIntBits(scale * 1.0f)) & 0xffffffffL), null, 240);
                return unit;
            case 4:
                DrawScope drawScope2 = (DrawScope) o;
                drawScope2.getClass();
                // Seven points that end where they begin at (4, 9.5), so the outline closes
                // without an explicit close call; these points are raw grid values with no scale
                // applied.
                PathData path = PathUtils.e0(drawScope2, new Pair(Float.valueOf(4.0f), Float.valueOf(9.5f)), new Pair(Float.valueOf(7.5f), Float.valueOf(9.5f)), new Pair(Float.valueOf(12.0f), Float.valueOf(5.5f)), new Pair(Float.valueOf(12.0f), Float.valueOf(18.5f)), new Pair(Float.valueOf(7.5f), Float.valueOf(14.5f)), new Pair(Float.valueOf(4.0f), Float.valueOf(14.5f)), new Pair(Float.valueOf(4.0f), Float.valueOf(9.5f)));
                PathUtils.q0(drawScope2, path, offset, 1.9f);
                // Unlike the points given to PathUtils.e0, the arc arguments below are scaled by
                // hand, so they need this factor.
                float scale2 = SizeKt.minDimension(drawScope2.d()) / 24.0f;
                // Packs x = 10 and y = 8 grid units; with scale 2 this becomes x = 20.0 in the
                // high word and y = 16.0 in the low word.
                long arcStart = ((long) Float.floatToRawIntBits(scale2 * 10.0f)) << 32 | (((long) Float.floatToRawIntBits(scale2 * 8.0f)) & 0xffffffffL);
                long arcEnd = ((long) Float.floatToRawIntBits(scale2 * 6.0f)) << 32 | (((long) Float.floatToRawIntBits(scale2 * 8.0f)) & 0xffffffffL);
                // Built with the same 1.9 width as the path drawn above, but multiplied by scale
                // because Stroke takes an already scaled width.
                Stroke stroke = new Stroke(scale2 * 1.9f, 0.0f, 1, 0, 26);
                // Takes -50 and 100, while the next call takes -55 and 110, with packed points
                // (10, 4.5) and (10, 15); the two calls differ only in these values.
                drawScope2.D0(offset, -50.0f, 100.0f, arcStart, arcEnd, stroke);
                drawScope2.D0(offset, -55.0f, 110.0f, (((long) Float.floatToRawIntBits(scale2 * 4.5f)) & 0xffffffffL) | ((long) Float.floatToRawIntBits(scale2 * 10.0f)) << 32, (((long) Float.floatToRawIntBits(scale2 * 15.0f)) & 0xffffffffL) | ((long) Float.floatToRawIntBits(scale2 * 10.0f)) << 32, new Stroke(scale2 * 1.9f, 0.0f, 1, 0, 26));
                return unit;
            case 5:
                DrawScope drawScope3 = (DrawScope) o;
                drawScope3.getClass();
                // Three points from (15, 5) through (8, 12) to (15, 19) form an open chevron whose
                // tip points to smaller x.
                PathUtils.q0(drawScope3, PathUtils.e0(drawScope3, new Pair(Float.valueOf(15.0f), Float.valueOf(5.0f)), new Pair(Float.valueOf(8.0f), Float.valueOf(12.0f)), new Pair(Float.valueOf(15.0f), Float.valueOf(19.0f))), offset, 2.0f);
                return unit;
            case 6:
                DrawScope drawScope4 = (DrawScope) o;
                drawScope4.getClass();
                // This vertical line and the horizontal one on the next line cross at the grid
                // centre (12, 12), each 14 units long.
                PathUtils.q0(drawScope4, PathUtils.e0(drawScope4, new Pair(Float.valueOf(12.0f), Float.valueOf(5.0f)), new Pair(Float.valueOf(12.0f), Float.valueOf(19.0f))), offset, 2.0f);
                PathUtils.q0(drawScope4, PathUtils.e0(drawScope4, new Pair(Float.valueOf(5.0f), Float.valueOf(12.0f)), new Pair(Float.valueOf(19.0f), Float.valueOf(12.0f))), offset, 2.0f);
                return unit;
            case 7:
                DrawScope drawScope5 = (DrawScope) o;
                drawScope5.getClass();
                // A single open polyline of fourteen points drawn with width 1.8; it neither
                // closes nor repeats its first point.
                PathUtils.q0(drawScope5, PathUtils.e0(drawScope5, new Pair(Float.valueOf(16.5f), Float.valueOf(7.0f)), new Pair(Float.valueOf(8.5f), Float.valueOf(15.0f)), new Pair(Float.valueOf(8.5f), Float.valueOf(16.5f)), new Pair(Float.valueOf(10.0f), Float.valueOf(18.0f)), new Pair(Float.valueOf(11.5f), Float.valueOf(18.0f)), new Pair(Float.valueOf(19.0f), Float.valueOf(10.5f)), new Pair(Float.valueOf(19.0f), Float.valueOf(6.0f)), new Pair(Float.valueOf(16.0f), Float.valueOf(3.0f)), new Pair(Float.valueOf(12.0f), Float.valueOf(3.0f)), new Pair(Float.valueOf(4.5f), Float.valueOf(10.5f)), new Pair(Float.valueOf(4.5f), Float.valueOf(17.0f)), new Pair(Float.valueOf(8.0f), Float.valueOf(20.5f)), new Pair(Float.valueOf(13.0f), Float.valueOf(20.5f)), new Pair(Float.valueOf(20.0f), Float.valueOf(13.5f))), offset, 1.8f);
                return unit;
            case 8:
                DrawScope drawScope6 = (DrawScope) o;
                drawScope6.getClass();
                // The top line spans x 4 to 20 at y 7; the next two paths both start and end on
                // that line, at x 9 and 15 and at x 6 and 18.
                PathUtils.q0(drawScope6, PathUtils.e0(drawScope6, new Pair(Float.valueOf(4.0f), Float.valueOf(7.0f)), new Pair(Float.valueOf(20.0f), Float.valueOf(7.0f))), offset, 2.0f);
                PathUtils.q0(drawScope6, PathUtils.e0(drawScope6, new Pair(Float.valueOf(9.0f), Float.valueOf(7.0f)), new Pair(Float.valueOf(9.0f), Float.valueOf(4.0f)), new Pair(Float.valueOf(15.0f), Float.valueOf(4.0f)), new Pair(Float.valueOf(15.0f), Float.valueOf(7.0f))), offset, 2.0f);
                PathUtils.q0(drawScope6, PathUtils.e0(drawScope6, new Pair(Float.valueOf(6.0f), Float.valueOf(7.0f)), new Pair(Float.valueOf(7.0f), Float.valueOf(20.0f)), new Pair(Float.valueOf(17.0f), Float.valueOf(20.0f)), new Pair(Float.valueOf(18.0f), Float.valueOf(7.0f))), offset, 2.0f);
                return unit;
            case 9:
                DrawScope drawScope7 = (DrawScope) o;
                drawScope7.getClass();
                float scale3 = SizeKt.minDimension(drawScope7.d()) / 24.0f;
                // The packed point here has x = 10.5 and y = 10.5 with a 6.5 radius, so the line
                // on the next line starts just outside the circle at (15.5, 15.5).
                DrawScope.P(drawScope7, offset, scale3 * 6.5f, (((long) Float.floatToRawIntBits(scale3 * 10.5f)) & 0xffffffffL) | ((long) Float.floatToRawIntBits(scale3 * 10.5f)) << 32, new Stroke(scale3 * 2.0f, 0.0f, 0, 0, 30), 104);
                PathUtils.q0(drawScope7, PathUtils.e0(drawScope7, new Pair(Float.valueOf(15.5f), Float.valueOf(15.5f)), new Pair(Float.valueOf(20.0f), Float.valueOf(20.0f))), offset, 2.0f);
                return unit;
            case 10:
                DrawScope drawScope8 = (DrawScope) o;
                drawScope8.getClass();
                PathUtils.q0(drawScope8, PathUtils.e0(drawScope8, new Pair(Float.valueOf(5.0f), Float.valueOf(11.0f)), new Pair(Float.valueOf(19.0f), Float.valueOf(11.0f)), new Pair(Float.valueOf(19.0f), Float.valueOf(20.0f)), new Pair(Float.valueOf(5.0f), Float.valueOf(20.0f)), new Pair(Float.valueOf(5.0f), Float.valueOf(11.0f))), offset, 1.8f);
                PathUtils.q0(drawScope8, PathUtils.e0(drawScope8, new Pair(Float.valueOf(8.0f), Float.valueOf(11.0f)), new Pair(Float.valueOf(8.0f), Float.valueOf(7.5f)), new Pair(Float.valueOf(9.5f), Float.valueOf(4.5f)), new Pair(Float.valueOf(12.0f), Float.valueOf(3.5f)), new Pair(Float.valueOf(14.5f), Float.valueOf(4.5f)), new Pair(Float.valueOf(16.0f), Float.valueOf(7.5f)), new Pair(Float.valueOf(16.0f), Float.valueOf(11.0f))), offset, 1.8f);
                PathUtils.q0(drawScope8, PathUtils.e0(drawScope8, new Pair(Float.valueOf(12.0f), Float.valueOf(14.5f)), new Pair(Float.valueOf(12.0f), Float.valueOf(16.5f))), offset, 1.8f);
                return unit;
            case 11:
                DrawScope drawScope9 = (DrawScope) o;
                drawScope9.getClass();
                PathUtils.q0(drawScope9, PathUtils.e0(drawScope9, new Pair(Float.valueOf(6.0f), Float.valueOf(6.0f)), new Pair(Float.valueOf(18.0f), Float.valueOf(18.0f))), offset, 2.0f);
                PathUtils.q0(drawScope9, PathUtils.e0(drawScope9, new Pair(Float.valueOf(18.0f), Float.valueOf(6.0f)), new Pair(Float.valueOf(6.0f), Float.valueOf(18.0f))), offset, 2.0f);
                return unit;
            case 12:
                DrawScope drawScope10 = (DrawScope) o;
                drawScope10.getClass();
                float scale4 = SizeKt.minDimension(drawScope10.d()) / 24.0f;
                // CollectionsKt.listOf wraps the three y values; each iteration uses x = 12 in the high word
                // and the loop value in the low word, giving three dots in a column at y 5, 12 and
                // 19.
                for (Float f : CollectionsKt.listOf(new Float[]{Float.valueOf(5.0f), Float.valueOf(12.0f), Float.valueOf(19.0f)})) {
                    // Passes null instead of a Stroke and a different final int than the stroked
                    // circles elsewhere.
                    DrawScope.P(drawScope10, offset, scale4 * 1.9f, ((((long) Float.floatToRawIntBits(f.floatValue() * scale4)) & 0xffffffffL) | ((long) Float.floatToRawIntBits(scale4 * 12.0f)) << 32), null, 120);
                }
                return unit;
            case 13:
                DrawScope drawScope11 = (DrawScope) o;
                drawScope11.getClass();
                PathData path2 = PathUtils.e0(drawScope11, new Pair(Float.valueOf(7.0f), Float.valueOf(4.5f)), new Pair(Float.valueOf(19.5f), Float.valueOf(12.0f)), new Pair(Float.valueOf(7.0f), Float.valueOf(19.5f)));
                // Closes the three-point path explicitly, since the points do not repeat the first
                // one, before PathUtils skips it and G0 draws it.
                path2.a.close();
                // Draws the closed triangle with a null Stroke, unlike the open paths that go
                // through PathUtils.q0.
                DrawScope.G0(drawScope11, path2, offset, null, 60);
                return unit;
            case 14:
                DrawScope drawScope12 = (DrawScope) o;
                drawScope12.getClass();
                // The outline returns to (14, 3) partway through and then runs to (14, 8) and (19,
                // 8), so one open path draws both the body and the inner fold line.
                PathUtils.q0(drawScope12, PathUtils.e0(drawScope12, new Pair(Float.valueOf(14.0f), Float.valueOf(3.0f)), new Pair(Float.valueOf(6.0f), Float.valueOf(3.0f)), new Pair(Float.valueOf(5.0f), Float.valueOf(4.0f)), new Pair(Float.valueOf(5.0f), Float.valueOf(20.0f)), new Pair(Float.valueOf(6.0f), Float.valueOf(21.0f)), new Pair(Float.valueOf(18.0f), Float.valueOf(21.0f)), new Pair(Float.valueOf(19.0f), Float.valueOf(20.0f)), new Pair(Float.valueOf(19.0f), Float.valueOf(8.0f)), new Pair(Float.valueOf(14.0f), Float.valueOf(3.0f)), new Pair(Float.valueOf(14.0f), Float.valueOf(8.0f)), new Pair(Float.valueOf(19.0f), Float.valueOf(8.0f))), offset, 1.8f);
                return unit;
            case 15:
                DrawScope drawScope13 = (DrawScope) o;
                drawScope13.getClass();
                PathUtils.q0(drawScope13, PathUtils.e0(drawScope13, new Pair(Float.valueOf(10.0f), Float.valueOf(14.0f)), new Pair(Float.valueOf(14.0f), Float.valueOf(10.0f))), offset, 2.0f);
                PathUtils.q0(drawScope13, PathUtils.e0(drawScope13, new Pair(Float.valueOf(11.0f), Float.valueOf(6.5f)), new Pair(Float.valueOf(13.5f), Float.valueOf(4.0f)), new Pair(Float.valueOf(16.5f), Float.valueOf(4.0f)), new Pair(Float.valueOf(20.0f), Float.valueOf(7.5f)), new Pair(Float.valueOf(20.0f), Float.valueOf(10.5f)), new Pair(Float.valueOf(17.5f), Float.valueOf(13.0f))), offset, 2.0f);
                PathUtils.q0(drawScope13, PathUtils.e0(drawScope13, new Pair(Float.valueOf(13.0f), Float.valueOf(17.5f)), new Pair(Float.valueOf(10.5f), Float.valueOf(20.0f)), new Pair(Float.valueOf(7.5f), Float.valueOf(20.0f)), new Pair(Float.valueOf(4.0f), Float.valueOf(16.5f)), new Pair(Float.valueOf(4.0f), Float.valueOf(13.5f)), new Pair(Float.valueOf(6.5f), Float.valueOf(11.0f))), offset, 2.0f);
                return unit;
            case 16:
                DrawScope drawScope14 = (DrawScope) o;
                drawScope14.getClass();
                // Nine points that close back on (3, 8); the circle added next sits at x = 12, y =
                // 13 inside this outline.
                PathUtils.q0(drawScope14, PathUtils.e0(drawScope14, new Pair(Float.valueOf(3.0f), Float.valueOf(8.0f)), new Pair(Float.valueOf(3.0f), Float.valueOf(19.0f)), new Pair(Float.valueOf(21.0f), Float.valueOf(19.0f)), new Pair(Float.valueOf(21.0f), Float.valueOf(8.0f)), new Pair(Float.valueOf(16.5f), Float.valueOf(8.0f)), new Pair(Float.valueOf(15.0f), Float.valueOf(5.0f)), new Pair(Float.valueOf(9.0f), Float.valueOf(5.0f)), new Pair(Float.valueOf(7.5f), Float.valueOf(8.0f)), new Pair(Float.valueOf(3.0f), Float.valueOf(8.0f))), offset, 1.8f);
                float scale5 = SizeKt.minDimension(drawScope14.d()) / 24.0f;
                DrawScope.P(drawScope14, offset, scale5 * 3.6f, (((long) Float.floatToRawIntBits(scale5 * 13.0f)) & 0xffffffffL) | ((long) Float.floatToRawIntBits(scale5 * 12.0f)) << 32, new Stroke(scale5 * 1.8f, 0.0f, 0, 0, 30), 104);
                return unit;
            case 17:
                DrawScope drawScope15 = (DrawScope) o;
                drawScope15.getClass();
                float scale6 = SizeKt.minDimension(drawScope15.d()) / 24.0f;
                // The high word carries 9 and the low word 8.5, so the centre is x = 9, y = 8.5;
                // the second circle below is at x = 16.5, y = 7.5.
                DrawScope.P(drawScope15, offset, scale6 * 3.2f, (((long) Float.floatToRawIntBits(scale6 * 8.5f)) & 0xffffffffL) | ((long) Float.floatToRawIntBits(scale6 * 9.0f)) << 32, new Stroke(scale6 * 1.8f, 0.0f, 0, 0, 30), 104);
                PathUtils.q0(drawScope15, PathUtils.e0(drawScope15, new Pair(Float.valueOf(3.0f), Float.valueOf(19.5f)), new Pair(Float.valueOf(4.5f), Float.valueOf(15.5f)), new Pair(Float.valueOf(9.0f), Float.valueOf(13.5f)), new Pair(Float.valueOf(13.5f), Float.valueOf(15.5f)), new Pair(Float.valueOf(15.0f), Float.valueOf(19.5f))), offset, 1.8f);
                DrawScope.P(drawScope15, offset, scale6 * 2.6f, (((long) Float.floatToRawIntBits(scale6 * 7.5f)) & 0xffffffffL) | ((long) Float.floatToRawIntBits(scale6 * 16.5f)) << 32, new Stroke(scale6 * 1.8f, 0.0f, 0, 0, 30), 104);
                PathUtils.q0(drawScope15, PathUtils.e0(drawScope15, new Pair(Float.valueOf(17.0f), Float.valueOf(12.5f)), new Pair(Float.valueOf(19.5f), Float.valueOf(13.5f)), new Pair(Float.valueOf(21.0f), Float.valueOf(17.0f))), offset, 1.8f);
                return unit;
            case 18:
                DrawScope drawScope16 = (DrawScope) o;
                drawScope16.getClass();
                // A rectangle from (4, 5) to (20, 19) that closes by repeating its first point,
                // followed by a zigzag inside it.
                PathUtils.q0(drawScope16, PathUtils.e0(drawScope16, new Pair(Float.valueOf(4.0f), Float.valueOf(5.0f)), new Pair(Float.valueOf(20.0f), Float.valueOf(5.0f)), new Pair(Float.valueOf(20.0f), Float.valueOf(19.0f)), new Pair(Float.valueOf(4.0f), Float.valueOf(19.0f)), new Pair(Float.valueOf(4.0f), Float.valueOf(5.0f))), offset, 1.8f);
                PathUtils.q0(drawScope16, PathUtils.e0(drawScope16, new Pair(Float.valueOf(4.0f), Float.valueOf(16.0f)), new Pair(Float.valueOf(9.0f), Float.valueOf(11.0f)), new Pair(Float.valueOf(14.0f), Float.valueOf(16.0f)), new Pair(Float.valueOf(16.0f), Float.valueOf(14.0f)), new Pair(Float.valueOf(20.0f), Float.valueOf(18.0f))), offset, 1.8f);
                float scale7 = SizeKt.minDimension(drawScope16.d()) / 24.0f;
                // A filled dot of radius 1.6 at x = 15.5, y = 9, placed above the zigzag inside
                // the rectangle.
                DrawScope.P(drawScope16, offset, scale7 * 1.6f, ((((long) Float.floatToRawIntBits(scale7 * 9.0f)) & 0xffffffffL) | ((long) Float.floatToRawIntBits(scale7 * 15.5f)) << 32), null, 120);
                return unit;
            case 19:
                DrawScope drawScope17 = (DrawScope) o;
                drawScope17.getClass();
                float scale8 = SizeKt.minDimension(drawScope17.d()) / 24.0f;
                // A stroked circle of radius 9 centred on the grid middle (12, 12), the same point
                // the next path's polyline passes through.
                DrawScope.P(drawScope17, offset, scale8 * 9.0f, ((((long) Float.floatToRawIntBits(12.0f * scale8)) & 0xffffffffL) | ((long) Float.floatToRawIntBits(scale8 * 12.0f)) << 32), new Stroke(scale8 * 2.0f, 0.0f, 0, 0, 30), 104);
                PathUtils.q0(drawScope17, PathUtils.e0(drawScope17, new Pair(Float.valueOf(12.0f), Float.valueOf(7.0f)), new Pair(Float.valueOf(12.0f), Float.valueOf(12.0f)), new Pair(Float.valueOf(15.5f), Float.valueOf(14.0f))), offset, 2.0f);
                return unit;
            case 20:
                DrawScope drawScope18 = (DrawScope) o;
                drawScope18.getClass();
                float scale9 = SizeKt.minDimension(drawScope18.d()) / 24.0f;
                // This path is built by hand from a fresh PathFactory.create() result, so every
                // coordinate is multiplied by scale9 here and none comes from PathUtils.
                PathData path3 = PathFactory.create();
                float top = 4.0f * scale9;
                float left = scale9 * 5.0f;
                path3.a.moveTo(left, top);
                path3.e(scale9 * 9.0f, top);
                path3.e(scale9 * 10.5f, scale9 * 8.5f);
                path3.e(scale9 * 8.3f, scale9 * 9.9f);
                // The three pairs passed to c are two control points and then an end point,
                // judging by the final pair, which the next segment continues from.
                path3.c(scale9 * 9.4f, scale9 * 12.3f, scale9 * 11.7f, scale9 * 14.6f, scale9 * 14.1f, scale9 * 15.7f);
                path3.e(scale9 * 15.5f, scale9 * 13.5f);
                path3.e(scale9 * 20.0f, scale9 * 15.0f);
                path3.e(scale9 * 20.0f, scale9 * 19.0f);
                path3.c(scale9 * 20.0f, scale9 * 19.6f, scale9 * 19.6f, scale9 * 20.0f, scale9 * 19.0f, scale9 * 20.0f);
                // Ends at grid (4, 5) because left holds 5 × scale9; the next curve then ends at
                // (5, 4), which is exactly the moveTo point, so close adds no extra visible edge.
                path3.c(scale9 * 11.3f, scale9 * 19.6f, scale9 * 4.4f, scale9 * 12.7f, scale9 * 4.0f, left);
                path3.c(scale9 * 4.0f, scale9 * 4.4f, scale9 * 4.4f, scale9 * 4.0f, left, scale9 * 4.0f);
                path3.a.close();
                // Stroked with width 1.9 and the flags 1, 1, where the other strokes in this file
                // pass 1, 0 or 0, 0.
                DrawScope.G0(drawScope18, path3, offset, new Stroke(scale9 * 1.9f, 0.0f, 1, 1, 18), 52);
                return unit;
            case 21:
                Timed timed = (Timed) o;
                timed.getClass();
                // Returns a boxed Boolean, not Unit.INSTANCE; the comparison is inclusive, so with offset
                // 500 a timed.a of 500 gives true and 501 gives false.
                return timed.a <= offset;
            default:
                DrawScope contentDrawScope = (DrawScope) o;
                // Reads the low 32 bits of d(), the y half under this file's packing, and caps the
                // 4-unit value at that, so a very short area can never get a larger min than its
                // own height.
                float min = Math.min(contentDrawScope.A(4.0f), Float.intBitsToFloat((int) (contentDrawScope.d() & 4294967295L)));
                float inset = contentDrawScope.A(6.0f);
                // Splits the space left over after min evenly between two sides; a height of 10
                // with min 4 gives halfSpace 3.
                float halfSpace = (Float.intBitsToFloat((int) (contentDrawScope.d() & 4294967295L)) - min) / 2.0f;
                // Keeps inset at the smaller of the 6-unit value and halfSpace; with 6 and 3,
                // inset becomes 3, while a height of 40 gives halfSpace 18 and keeps 6. A NaN
                // halfSpace also takes this branch.
                if (!(halfSpace > inset)) {
                    inset = halfSpace;
                }
                if (contentDrawScope.getLayoutDirection() == LayoutDirection.Rtl) {
                    // Uses a0() as the pivot for the mirror, so the flipped drawing stays over the
                    // same area instead of landing at negative x.
                    long pivot = contentDrawScope.a0();
                    CanvasState canvasState = contentDrawScope.context();
                    // Keeps the value from size() so CanvasRestore.restore can roll back the
                    // transform after drawing; canvas().save() on the next line runs after this call
                    // and before the transform.
                    long saved = canvasState.size();
                    canvasState.canvas().save();
                    try {
                        // Mirror horizontally for right-to-left layouts.
                        ((DrawTransform) canvasState.transform).scale(-1.0f, 1.0f, pivot);
                        ComposeKt.s(contentDrawScope, offset, min, inset);
                        // The restore runs on both the normal path and the exception path, so a
                        // failure inside ComposeKt.s never leaves the canvas mirrored for later
                        // draws.
                        CanvasRestore.restore(canvasState, saved);
                        return unit;
                    } catch (Throwable throwable2) {
                        CanvasRestore.restore(canvasState, saved);
                        // Rethrows the original Throwable after restoring, so callers still see
                        // the failure.
                        throw throwable2;
                    }
                }
                // Left-to-right layouts draw with the same offset, min and inset but with no
                // canvas save, transform or restore.
                ComposeKt.s(contentDrawScope, offset, min, inset);
                return unit;
        }
    }

    /**
     * Passed unchanged to every branch: as the drawing argument in the draw cases, the Brush
     * argument in case 0, the callback input in case 1, the semantics value in case 2 and the
     * threshold in case 21.
     */
    public final long offset;
}
