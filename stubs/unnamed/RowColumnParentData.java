// Stand-in for Compose foundation's RowColumnParentData.
package unnamed;

public final class RowColumnParentData {
    public CrossAxisAlignment crossAxisAlignment;
}
