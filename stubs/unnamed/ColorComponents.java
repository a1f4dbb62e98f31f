// Stand-in for Compose UI's Color.red/green/blue for sRGB colours (others give 0).
package unnamed;

public final class ColorComponents {
    private static float component(long color, int shift) {
        return (color & 0x3fL) == 0L ? ((color >>> shift) & 0xffL) / 255.0f : 0.0f;
    }

    public static float red(long color) {
        return component(color, 48);
    }

    public static float green(long color) {
        return component(color, 40);
    }

    public static float blue(long color) {
        return component(color, 32);
    }
}
