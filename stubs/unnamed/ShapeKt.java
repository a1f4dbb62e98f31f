// Stand-in for Compose foundation's RoundedCornerShape / CircleShape.
package unnamed;

public final class ShapeKt {
    public static final Shape defaultShape = new Shape() {};

    public static Shape roundedCorner(float dp) { return new Shape() {}; }
}
