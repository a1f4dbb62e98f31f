// Stand-in for Compose UI's Color.copy(alpha) on packed colors (nothing is drawn, the color is kept).
package unnamed;

public final class ColorKt {
    public static long withAlpha(long color, float alpha) { return color; }
}
