// Stand-in for Compose UI's graphics Canvas (AndroidCanvas): forwards to an android.graphics.Canvas.
package unnamed;

import android.graphics.Matrix;

public final class GraphicsCanvas {
    public final android.graphics.Canvas canvas;

    public GraphicsCanvas(android.graphics.Canvas canvas) {
        this.canvas = canvas;
    }

    public void save() {
        canvas.save();
    }

    public void restore() {
        canvas.restore();
    }

    /** Concatenates a Compose 4x4 column-major matrix, reduced to the 3x3 Android matrix. */
    public void concat(float[] m) {
        Matrix matrix = new Matrix();
        matrix.setValues(new float[]{m[0], m[4], m[12], m[1], m[5], m[13], m[3], m[7], m[15]});
        canvas.concat(matrix);
    }

    public void clipPath(PathData path) {
        canvas.clipPath(path.a);
    }
}
