// Stand-in for a linked rect callback entry.
package unnamed;

public final class RectEntry {
    public final RectTable table;
    public final int id;
    public final RectNode node;
    public final RectCallbackTask callback;
    public RectEntry next;

    public RectEntry(RectTable table, int id, RectNode node, RectCallbackTask callback) {
        this.table = table;
        this.id = id;
        this.node = node;
        this.callback = callback;
    }
}
