// Declaration for kotlin's Throwable.addSuppressed helper.
package unnamed;

public final class jw0 {
    public static void f(Throwable target, Throwable suppressed) {
        if (target != suppressed) {
            target.addSuppressed(suppressed);
        }
    }
}
