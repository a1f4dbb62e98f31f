// Stand-in for Compose foundation's CrossAxisAlignment.
package unnamed;

public final class CrossAxisAlignment {
    public Alignment.Horizontal alignment;
}
