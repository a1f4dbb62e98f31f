/*
 * Corner size given as a percentage of a shape's size. The constructor stores the value and only
 * then calls Preconditions.fail for values outside 0 to 100.
 */
package unnamed;

import androidx.compose.ui.unit.Density;

public final class PercentCornerSize implements CornerSize {
    public final float percent;

    public PercentCornerSize(float percent) {
        this.percent = percent;
        if (percent < 0.0f || percent > 100.0f) {
            Preconditions.fail("The percent should be in the range of [0, 100]");
        }
    }

    @Override
    public final float size(long shapeSize, Density density) {
        // Scales SizeKt.minDimension(shapeSize) by percent/100 and ignores density. For example,
        // 25 percent of 80 gives 20.
        return (this.percent / 100.0f) * SizeKt.minDimension(shapeSize);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PercentCornerSize)) {
            return false;
        }
        return Float.compare(this.percent, ((PercentCornerSize) other).percent) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.percent);
    }

    @Override
    public final String toString() {
        return "CornerSize(size = " + this.percent + "%)";
    }
}
