// Stand-in for Compose foundation's columnMeasurePolicy (misnamed; no measuring here).
package unnamed;

public final class TransitionKt {
    public static MeasurePolicy rememberAlignment(Object verticalArrangement, Alignment horizontalAlignment, Composer composer, int changed) {
        return new MeasurePolicy() {};
    }
}
