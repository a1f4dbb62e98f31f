/*
 * Precondition failures of the Kotlin check/require helpers.
 */
package unnamed;

public final class Preconditions {
    /** check() failure */
    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** require() failure */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A broken expectation that is only reported, not thrown. */
    public static void warn(String message) {
        android.util.Log.w("Preconditions", message);
    }
}
