// Stand-in for Compose UI's RectManager.
package unnamed;

public final class RectManager {
    public final RectTable rectTable = new RectTable();
    public final PackedRects rects = new PackedRects();
    public boolean dirty;

    public int indexOf(LayoutNode node) {
        return -1;
    }

    public void invalidateCallbacks() {
    }
}
