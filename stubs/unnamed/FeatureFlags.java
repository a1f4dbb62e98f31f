// Declaration for Compose runtime's global stack-trace flag (off).
package unnamed;

import java.util.function.Supplier;

public final class FeatureFlags {
    public static final Supplier<Object> DELEGATE_ENABLED = () -> Boolean.FALSE;
}
