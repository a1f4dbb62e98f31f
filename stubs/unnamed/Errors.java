// Declaration for the shared holder of throw helpers (throwUnsupported: protobuf-lite dynamicMethod's default branch; throwUnknownIndex: kotlinx.serialization's UnknownFieldException).
package unnamed;

public final class Errors {
    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    /** kotlinx.serialization's unknown element index failure. */
    public static void throwUnknownIndex(int index) {
        throw new kotlinx.serialization.UnknownFieldException(index);
    }
}
