// Stand-in for Compose UI's FontWeight constants (misnamed; text is only recorded here).
package unnamed;

public final class ColorTokens {
    public static final ColorTokens onSurface = new ColorTokens();
    public static final ColorTokens onSurfaceVariant = new ColorTokens();
}
