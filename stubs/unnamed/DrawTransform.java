// Stand-in for Compose UI's DrawTransform: transforms the canvas of the DrawContext it belongs to.
package unnamed;

public final class DrawTransform {
    public final Object state;

    public DrawTransform(CanvasState state) {
        this.state = state;
    }

    public void scale(float scaleX, float scaleY, long pivot) {
        ((CanvasState) state).canvas().canvas.scale(scaleX, scaleY, DrawScope.x(pivot), DrawScope.y(pivot));
    }
}
