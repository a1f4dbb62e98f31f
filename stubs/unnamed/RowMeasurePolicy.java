// Stand-in for Compose foundation's Row measure policy (no measuring here).
package unnamed;

public class RowMeasurePolicy implements MeasurePolicy {
    /** The cross-axis alignment of the row's children. */
    public Alignment.Vertical verticalAlignment;
}
