// Stand-in for Compose UI's SolidColor brush.
package unnamed;

public final class SolidBrush extends PaintBrush {
    public final long color;

    public SolidBrush(long color) {
        this.color = color;
    }
}
