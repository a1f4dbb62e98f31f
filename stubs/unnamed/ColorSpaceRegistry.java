// Stand-in for Compose UI's ColorSpaces (the Unspecified space only).
package unnamed;

public final class ColorSpaceRegistry {
    public static final Object UNSPECIFIED = new Object();
}
