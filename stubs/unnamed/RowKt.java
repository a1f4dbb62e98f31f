// Stand-in for Compose foundation's rowMeasurePolicy (no measuring here).
package unnamed;

public final class RowKt {
    public static RowMeasurePolicy rowMeasurePolicy(Object horizontalArrangement, Alignment verticalAlignment, Composer composer, int changed) {
        return new RowMeasurePolicy();
    }
}
