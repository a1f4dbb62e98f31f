// Stand-in for Compose UI's Alignment constants (layout is not computed here).
package unnamed;

public final class Alignment {
    /** Compose's Alignment.Vertical: the offset of an item of the given size in the given space. */
    public interface Vertical {
        int align(int size, int space);
    }

    /** Compose's Alignment.Horizontal. */
    public interface Horizontal {
        int align(int size, int space, androidx.compose.ui.unit.LayoutDirection layoutDirection);
    }
}
