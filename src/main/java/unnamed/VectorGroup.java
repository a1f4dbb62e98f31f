/*
 * Group node of a vector image tree: it holds child nodes, a transform built from pivot, scale,
 * rotation and translation, an optional clip path, and a summary of its children's color. draw
 * rebuilds the matrix only when dirty and the clip path only when hasPendingClip is set, then
 * applies both to the canvas around drawing the children. insertChild gives each child the shared
 * observer as parent and folds its colors into color and colorUniform.
 */
package unnamed;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class VectorGroup extends VectorNode {
    public float pivotX = 0.0f;
    public float pivotY = 0.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float rotation = 0.0f;
    public float translationX = 0.0f;
    public float translationY = 0.0f;
    /**
     * Path data that draw converts into clipPath; an empty list means no clip is applied.
     */
    public List clipPathData = EmptyList.INSTANCE;
    public final ArrayList children = new ArrayList();
    public boolean hasPendingClip = true;
    public float[] matrix;
    public PathData clipPath;
    public final VectorObserver observer = new VectorObserver(this, (byte) 26);
    public String name = "";
    /**
     * colorUniform stays true only while every solid color seen agrees in red, green and blue;
     * nothing in this class sets it back to true.
     */
    public boolean colorUniform = true;
    public long color = ColorMath.pack(0.0f, 0.0f, 0.0f, 0.0f, ColorSpaceRegistry.UNSPECIFIED);
    public boolean dirty = true;
    public Function1 parent;

    @Override
    public final void draw(DrawScope drawScope) {
        // The matrix array is created once and reset on later rebuilds, so redrawing allocates
        // nothing new.
        if (this.dirty) {
            float[] row1 = this.matrix;
            if (row1 == null) {
                float[] created = MatrixUtils.create();
                this.matrix = created;
                row1 = created;
            } else {
                MatrixUtils.reset(row1);
            }
            // The matrix is built as translate by translation plus pivot, then rotate, then scale,
            // then translate back by minus the pivot, so rotation and scale happen about the pivot
            // point.
            MatrixUtils.translate(row1, this.translationX + this.pivotX, this.translationY + this.pivotY);
            float rotation = this.rotation;
            // Rotation mixes the first two groups of four entries: group 0 becomes cos·g0 + sin·g1
            // and group 1 becomes cos·g1 − sin·g0. At 90 degrees on an identity matrix, entries 0
            // and 1 become 0 and 1, and entries 4 and 5 become −1 and 0. It runs only when the
            // array has at least 16 entries.
            if (row1.length >= 16) {
                // degrees to radians
                double radians = rotation * 0.017453292519943295;
                float sin = (float) Math.sin(radians);
                float cos = (float) Math.cos(radians);
                float m0 = row1[0];
                float m4 = row1[4];
                float f2 = -sin;
                float m1 = row1[1];
                float m5 = row1[5];
                float m2 = row1[2];
                float m6 = row1[6];
                float m3 = row1[3];
                float m7 = row1[7];
                row1[0] = (m4 * sin) + (m0 * cos);
                row1[1] = (m5 * sin) + (m1 * cos);
                row1[2] = (m6 * sin) + (m2 * cos);
                row1[3] = (sin * m7) + (cos * m3);
                row1[4] = (m4 * cos) + (m0 * f2);
                row1[5] = (m5 * cos) + (m1 * f2);
                row1[6] = (m6 * cos) + (m2 * f2);
                row1[7] = (m7 * cos) + (f2 * m3);
            }
            float f3 = this.scaleX;
            float f4 = this.scaleY;
            if (row1.length >= 16) {
                // Scaling multiplies group 0 by scaleX and group 1 by scaleY; the third group
                // keeps factor 1.
                row1[0] = row1[0] * f3;
                row1[1] = row1[1] * f3;
                row1[2] = row1[2] * f3;
                row1[3] = row1[3] * f3;
                row1[4] = row1[4] * f4;
                row1[5] = row1[5] * f4;
                row1[6] = row1[6] * f4;
                row1[7] = row1[7] * f4;
                row1[8] = row1[8] * 1.0f;
                row1[9] = row1[9] * 1.0f;
                row1[10] = row1[10] * 1.0f;
                row1[11] = row1[11] * 1.0f;
            }
            MatrixUtils.translate(row1, -this.pivotX, -this.pivotY);
            this.dirty = false;
        }
        if (this.hasPendingClip) {
            // The clip path is rebuilt from clipPathData only when that list is non-empty;
            // hasPendingClip is cleared either way.
            if (!this.clipPathData.isEmpty()) {
                PathData path = this.clipPath;
                if (path == null) {
                    path = PathFactory.create();
                    this.clipPath = path;
                }
                PathUtils.toPath(this.clipPathData, path);
            }
            this.hasPendingClip = false;
        }
        CanvasState canvasState = drawScope.context();
        long previousSize = canvasState.size();
        // The canvas is saved before the transform and clip, and the finally block restores it
        // with the saved size even if a child's draw throws.
        canvasState.canvas().save();
        try {
            CanvasState transformed = (CanvasState) ((DrawTransform) canvasState.transform).state;
            float[] matrix = this.matrix;
            if (matrix != null) {
                transformed.canvas().concat(matrix);
            }
            PathData pathData = this.clipPath;
            // Clipping needs both a non-empty clipPathData and a built clipPath.
            if (!this.clipPathData.isEmpty() && pathData != null) {
                transformed.canvas().clipPath(pathData);
            }
            ArrayList arrayList2 = this.children;
            int size = arrayList2.size();
            for (int i = 0; i < size; i++) {
                ((VectorNode) arrayList2.get(i)).draw(drawScope);
            }
        } finally {
            CanvasRestore.restore(canvasState, previousSize);
        }
    }

    @Override
    public final Function1 getParent() {
        return this.parent;
    }

    @Override
    public final void setParent(VectorObserver vectorObserver) {
        this.parent = vectorObserver;
    }

    public final void insertChild(int i, VectorNode vectorNode) {
        ArrayList arrayList = this.children;
        // An index inside the list replaces the child there; any larger index appends. With two
        // children, insertChild(5, n) puts n at index 2.
        if (i < arrayList.size()) {
            arrayList.set(i, vectorNode);
        } else {
            arrayList.add(vectorNode);
        }
        updateColorFrom(vectorNode);
        vectorNode.setParent(this.observer);
        invalidate();
    }

    public final void updateColor(long j) {
        // A value of 16 is ignored, and while the stored color is 16 the incoming one is taken
        // directly. Otherwise colors that match in red, green and blue keep the group uniform,
        // with alpha not compared; any mismatch clears colorUniform and resets color to the packed
        // zero color.
        if (this.colorUniform && j != 16) {
            long j2 = this.color;
            if (j2 == 16) {
                this.color = j;
                return;
            } else if (ColorComponents.red(j2) == ColorComponents.red(j) && ColorComponents.green(j2) == ColorComponents.green(j) && ColorComponents.blue(j2) == ColorComponents.blue(j)) {
                return;
            } else {
                this.colorUniform = false;
                this.color = ColorMath.pack(0.0f, 0.0f, 0.0f, 0.0f, ColorSpaceRegistry.UNSPECIFIED);
            }
        }
    }

    public final void updateColorFrom(VectorNode vectorNode) {
        if (vectorNode instanceof PathNode) {
            PathNode pathNode = (PathNode) vectorNode;
            PaintBrush brush = pathNode.fill;
            // Fill and stroke are checked in turn; only a SolidBrush can keep the group uniform,
            // and any other brush type ends it.
            if (this.colorUniform && brush != null) {
                if (brush instanceof SolidBrush) {
                    updateColor(((SolidBrush) brush).color);
                } else {
                    this.colorUniform = false;
                    this.color = ColorMath.pack(0.0f, 0.0f, 0.0f, 0.0f, ColorSpaceRegistry.UNSPECIFIED);
                }
            }
            PaintBrush brush2 = pathNode.stroke;
            if (this.colorUniform && brush2 != null) {
                if (brush2 instanceof SolidBrush) {
                    updateColor(((SolidBrush) brush2).color);
                } else {
                    this.colorUniform = false;
                    this.color = ColorMath.pack(0.0f, 0.0f, 0.0f, 0.0f, ColorSpaceRegistry.UNSPECIFIED);
                }
            }
        } else if (vectorNode instanceof VectorGroup) {
            VectorGroup vectorGroup = (VectorGroup) vectorNode;
            // A child group passes on its color only if both it and this group are still uniform.
            if (vectorGroup.colorUniform && this.colorUniform) {
                updateColor(vectorGroup.color);
            } else {
                this.colorUniform = false;
                this.color = ColorMath.pack(0.0f, 0.0f, 0.0f, 0.0f, ColorSpaceRegistry.UNSPECIFIED);
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The header has no trailing newline; each child follows on a tab-prefixed,
        // newline-terminated line.
        sb.append("VGroup: " + this.name);
        ArrayList arrayList = this.children;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            sb.append("\t" + ((VectorNode) arrayList.get(i)).toString() + "\n");
        }
        return sb.toString();
    }
}
