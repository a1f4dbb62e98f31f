// Stand-in for Compose UI's 4x4 column-major Matrix helpers.
package unnamed;

public final class MatrixUtils {
    public static float[] create() {
        float[] m = new float[16];
        reset(m);
        return m;
    }

    public static void reset(float[] m) {
        for (int i = 0; i < 16; i++) {
            m[i] = i % 5 == 0 ? 1.0f : 0.0f;
        }
    }

    /**
     * Takes no z, so it matches Compose's translate with z at 0.
     */
    public static void translate(float[] m, float x, float y) {
        for (int i = 0; i < 4; i++) {
            m[12 + i] = m[i] * x + m[4 + i] * y + m[12 + i];
        }
    }
}
