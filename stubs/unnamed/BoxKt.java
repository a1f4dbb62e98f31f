// Stand-in for Compose foundation's Box measure policy (no measuring here).
package unnamed;

public final class BoxKt {
    public static MeasurePolicy boxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) { return new MeasurePolicy() {}; }
}
