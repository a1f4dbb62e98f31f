/*
 * Creates one EdgeEffect per edge on first request, caches it, tints it with color and, once size
 * is known, sizes it for its axis. From API 31 the platform factory is used and edge distance is
 * read. Older levels use LegacyEdgeEffect and treat distance as zero. isActive and hasDistance are
 * checks on any cached effect that accept null.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.EdgeEffect;

public final class OverscrollEffects {
    public final Context context;
    public final int color;
    /**
     * Packed width and height. It stays zero until set, and effects created while it is zero keep
     * their default size.
     */
    public long size;
    public EdgeEffect verticalStartEffect;
    public EdgeEffect horizontalStartEffect;
    public EdgeEffect horizontalEndEffect;
    public EdgeEffect verticalEndEffect;
    public EdgeEffect secondaryVerticalStartEffect;
    public EdgeEffect secondaryHorizontalStartEffect;
    public EdgeEffect secondaryHorizontalEndEffect;
    public EdgeEffect secondaryVerticalEndEffect;

    public OverscrollEffects(Context context, int color) {
        this.context = context;
        this.color = color;
        this.size = 0L;
    }

    public static boolean isActive(EdgeEffect edgeEffect) {
        return edgeEffect != null && !edgeEffect.isFinished();
    }

    public static boolean hasDistance(EdgeEffect edgeEffect) {
        // Below API 31 the distance is taken as 0, so this returns false there even for a running
        // effect. A null effect also gives false.
        return (edgeEffect == null || (Build.VERSION.SDK_INT >= 31 ? PlatformCompat.getEdgeDistance(edgeEffect) : 0.0f) == 0.0f) ? false : true;
    }

    public final EdgeEffect createEffect(Orientation orientation) {
        EdgeEffect edgeEffectCompat;
        Context context = this.context;
        if (Build.VERSION.SDK_INT >= 31) {
            edgeEffectCompat = PlatformCompat.createEdgeEffect(context);
        } else {
            edgeEffectCompat = new LegacyEdgeEffect(context);
        }
        edgeEffectCompat.setColor(this.color);
        // Size is applied only at creation, so a cached effect is not resized when size changes
        // later.
        if (!SizeUtils.isEqual(this.size, 0L)) {
            long size = this.size;
            // the packed size holds width in the high and height in the low 32 bits
            if (orientation == Orientation.Vertical) {
                // Example: width 100 and height 40 give setSize(100, 40) for vertical edges and
                // setSize(40, 100) for horizontal ones.
                edgeEffectCompat.setSize((int) (size >> 32), (int) (4294967295L & size));
            } else {
                edgeEffectCompat.setSize((int) (4294967295L & size), (int) (size >> 32));
            }
        }
        return edgeEffectCompat;
    }

    /**
     * Start and end effects for each axis are separate instances. Each is created on its first
     * call and returned unchanged from then on.
     */
    public final EdgeEffect getVerticalStartEffect() {
        EdgeEffect edgeEffect = this.verticalStartEffect;
        if (edgeEffect == null) {
            edgeEffect = createEffect(Orientation.Vertical);
            this.verticalStartEffect = edgeEffect;
        }
        return edgeEffect;
    }

    public final EdgeEffect getHorizontalStartEffect() {
        EdgeEffect edgeEffect = this.horizontalStartEffect;
        if (edgeEffect == null) {
            edgeEffect = createEffect(Orientation.Horizontal);
            this.horizontalStartEffect = edgeEffect;
        }
        return edgeEffect;
    }

    public final EdgeEffect getHorizontalEndEffect() {
        EdgeEffect edgeEffect = this.horizontalEndEffect;
        if (edgeEffect == null) {
            edgeEffect = createEffect(Orientation.Horizontal);
            this.horizontalEndEffect = edgeEffect;
        }
        return edgeEffect;
    }

    public final EdgeEffect getVerticalEndEffect() {
        EdgeEffect edgeEffect = this.verticalEndEffect;
        if (edgeEffect == null) {
            edgeEffect = createEffect(Orientation.Vertical);
            this.verticalEndEffect = edgeEffect;
        }
        return edgeEffect;
    }
}
