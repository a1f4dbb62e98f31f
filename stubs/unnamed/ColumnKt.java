// Stand-in for Compose foundation's measure policy of a spacedBy row (misnamed column; no measuring here).
package unnamed;

public final class ColumnKt {
    public static MeasurePolicy columnMeasurePolicy(Object arrangement, Alignment alignment, Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
    }
}
