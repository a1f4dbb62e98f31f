// Declaration for the unsupported-method branch of protobuf-lite's dynamicMethod under the name e51 (= Errors.throwUnsupported).
package unnamed;

public final class e51 {
    public static void t() {
        Errors.throwUnsupported();
    }
}
