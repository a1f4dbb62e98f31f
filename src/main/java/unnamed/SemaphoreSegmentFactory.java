/*
 * Function-reference object for SemaphoreSegmentKt.createSegment with two arguments, shared
 * through the CREATE_SEGMENT constant. invoke unboxes the first argument to a long id and casts
 * the second to the previous segment, then builds a new SemaphoreSegment from them with 0 as its
 * third argument.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SemaphoreSegmentFactory extends FunctionReferenceImpl implements Function2 {
    public static final SemaphoreSegmentFactory CREATE_SEGMENT = new SemaphoreSegmentFactory(2, SemaphoreSegmentKt.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public SemaphoreSegmentFactory(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        long j = ((Number) o).longValue();
        SemaphoreSegment prev = (SemaphoreSegment) o2;
        int segmentSize = SemaphoreSegmentKt.SEGMENT_SIZE;
        return new SemaphoreSegment(j, prev, 0);
    }
}
