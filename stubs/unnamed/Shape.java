// Stand-in for Compose UI's Shape (RoundedCornerShape, CircleShape, RectangleShape): nothing is drawn here.
package unnamed;

public interface Shape {
}
