// Declaration for Compose's updateChangedFlags under an obfuscated holder name.
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class dz0 {
    public static int X(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
