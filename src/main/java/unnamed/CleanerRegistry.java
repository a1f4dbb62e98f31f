/*
 * Registers each resource with a Cleaner created per registry, so cleanupTask runs once the
 * resource becomes phantom reachable, and returns the Cleanable wrapped in a
 * CleanableRegistration.
 */
package unnamed;

import java.lang.ref.Cleaner;
import java.util.Objects;

public final class CleanerRegistry implements Registry {
    public final Cleaner cleaner;

    public CleanerRegistry() {
        cleaner = Cleaner.create();
    }

    @Override
    public final Registration register(AutoCloseable resource, Runnable cleanupTask) {
        Cleaner.Cleanable pointer = Objects.requireNonNull(cleaner.register(resource, cleanupTask));
        return new CleanableRegistration(pointer, (byte) 1);
    }
}
