// Declaration for kotlinx.coroutines.sync.SemaphoreKt (the createSegment owner and its segment size).
package unnamed;

public final class SemaphoreSegmentKt {
    public static final int SEGMENT_SIZE = 16;
}
