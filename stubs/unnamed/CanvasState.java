// Stand-in for Compose UI's DrawContext: the canvas, the current drawing size and the transform.
package unnamed;

public final class CanvasState {
    private final GraphicsCanvas canvas;
    private long size;
    public final DrawTransform transform = new DrawTransform(this);

    public CanvasState(GraphicsCanvas canvas, long size) {
        this.canvas = canvas;
        this.size = size;
    }

    public long size() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public GraphicsCanvas canvas() {
        return canvas;
    }
}
