// Stand-in for Compose UI's rect callback table.
package unnamed;

public final class RectTable {
    public Object entries = new RectMap();
}
