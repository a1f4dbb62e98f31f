// Declaration for OkHttp's checkOffsetAndCount under the name InternalUtil (hands on to okhttp3.internal.Util).
package unnamed;

import okhttp3.internal.Util;

public final class InternalUtil {
    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        Util.checkOffsetAndCount(arrayLength, offset, count);
    }
}
