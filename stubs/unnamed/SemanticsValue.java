// Stand-in for Compose foundation's SelectionHandleInfo.
package unnamed;

public final class SemanticsValue {
    public final Role handle;
    public final long position;
    public final HandleAnchor anchor;
    public final boolean visible;

    public SemanticsValue(Role handle, long position, HandleAnchor anchor, boolean visible) {
        this.handle = handle;
        this.position = position;
        this.anchor = anchor;
        this.visible = visible;
    }
}
