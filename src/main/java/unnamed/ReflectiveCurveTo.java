/*
 * Immutable path segment holding two points, x1,y1 and x2,y2, with value equality, hashing and a
 * readable string form.
 */
package unnamed;

public final class ReflectiveCurveTo extends PathSegment {
    public final float x1;
    public final float x2;
    public final float y1;
    public final float y2;

    public ReflectiveCurveTo(float x1, float y1, float x2, float y2) {
        super(2);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReflectiveCurveTo)) {
            return false;
        }
        ReflectiveCurveTo reflectiveCurveTo = (ReflectiveCurveTo) o;
        // Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches
        // Float.hashCode, so equal segments hash alike.
        if (Float.compare(this.x1, reflectiveCurveTo.x1) == 0 && Float.compare(this.y1, reflectiveCurveTo.y1) == 0 && Float.compare(this.x2, reflectiveCurveTo.x2) == 0 && Float.compare(this.y2, reflectiveCurveTo.y2) == 0) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Folds x1, y1 and x2 through hashCombine with factor 31, in that order, then adds y2's
        // hash. This covers the same four fields that equals compares.
        return Float.hashCode(this.y2) + CanvasRestore.hashCombine(this.x2, CanvasRestore.hashCombine(this.y1, Float.hashCode(this.x1) * 31, 31), 31);
    }

    public final String toString() {
        // builderOf writes the text up to ", x2=", so only x2, y2 and the closing parenthesis are
        // appended below.
        StringBuilder sb = CanvasRestore.builderOf("ReflectiveCurveTo(x1=", this.x1, ", y1=", this.y1, ", x2=");
        sb.append(this.x2);
        sb.append(", y2=");
        sb.append(this.y2);
        sb.append(")");
        return sb.toString();
    }
}
