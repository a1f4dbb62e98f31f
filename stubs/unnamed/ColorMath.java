// Stand-in for Compose UI's Color(r, g, b, a, colorSpace) for sRGB and Unspecified (= 16, Color.Unspecified).
package unnamed;

public final class ColorMath {
    public static long pack(float red, float green, float blue, float alpha, Object colorSpace) {
        if (colorSpace == ColorSpaceRegistry.UNSPECIFIED) {
            return 16L;
        }
        int argb = Math.round(alpha * 255.0f) << 24 | Math.round(red * 255.0f) << 16 | Math.round(green * 255.0f) << 8 | Math.round(blue * 255.0f);
        return ((long) argb) << 32;
    }
}
