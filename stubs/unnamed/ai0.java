// Stand-in for a static holder: LiveKit's CloseableManager factory instance (r) and a
// composable (c) that only CoroutineCallSite's dead restart lambda names.
package unnamed;

import javax.inject.Provider;

public final class ai0 {
    public static final Provider<Object> r = () -> null;

    public static void c(UiModifier modifier, ActionRecord record, Composer composer, int changed) {
    }
}
