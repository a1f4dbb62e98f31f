// Declaration for okio.SegmentPool (no pooling here: segments are made new and dropped).
package unnamed;

public final class SegmentPool {
    public static Segment take() {
        return new Segment();
    }

    public static void recycle(Segment segment) {
        segment.pos = 0;
        segment.limit = 0;
    }
}
