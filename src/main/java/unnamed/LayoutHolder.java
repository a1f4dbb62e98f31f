/*
 * Pairs a layout owner with its own ResendTimer, created fresh for each holder with 0.
 */
package unnamed;

public final class LayoutHolder {
    public final LayoutOwner owner;
    public final ResendTimer measurer;

    public LayoutHolder(LayoutOwner layoutOwner) {
        this.owner = layoutOwner;
        this.measurer = new ResendTimer(0);
    }
}
