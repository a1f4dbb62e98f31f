// Stand-in for Compose UI's solid-colour Brush used by IconPainter kind 0.
package unnamed;

public final class Brush {
    public final long color;

    public Brush(long color, int mask) {
        this.color = color;
    }
}
