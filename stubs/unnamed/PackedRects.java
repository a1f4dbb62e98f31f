// Stand-in for Compose UI's packed rect list.
package unnamed;

public final class PackedRects {
    public Object data = new long[0];
}
