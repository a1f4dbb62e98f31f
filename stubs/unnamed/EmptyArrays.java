// Declaration for OkHttp's empty byte array under the name EmptyArrays (hands on to okhttp3.internal.Util).
package unnamed;

import okhttp3.internal.Util;

public final class EmptyArrays {
    public static final byte[] EMPTY_BYTES = Util.EMPTY_BYTE_ARRAY;
}
