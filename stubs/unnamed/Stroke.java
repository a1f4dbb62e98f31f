// Stand-in for Compose UI's Stroke draw style (cap 0 Butt, 1 Round, 2 Square; join 0 Miter, 1 Round, 2 Bevel).
package unnamed;

public final class Stroke {
    public final float width;
    public final float miter;
    public final int cap;
    public final int join;

    /** mask is the Kotlin defaults bitmask: bit 0 width, 1 miter, 2 cap, 3 join, 4 pathEffect. */
    public Stroke(float width, float miter, int cap, int join, int mask) {
        this.width = (mask & 1) != 0 ? 0.0f : width;
        this.miter = (mask & 2) != 0 ? 4.0f : miter;
        this.cap = (mask & 4) != 0 ? 0 : cap;
        this.join = (mask & 8) != 0 ? 0 : join;
    }
}
