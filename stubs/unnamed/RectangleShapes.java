// Stand-in for Compose UI's RectangleShape.
package unnamed;

public final class RectangleShapes {
    public static final Shape rectangle = new Shape() {};
}
