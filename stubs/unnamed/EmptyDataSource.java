// Declaration for the empty CompositionLocalMap (hands on to the real CompositionLocalMap.Empty).
package unnamed;

import androidx.compose.runtime.CompositionLocalMap;

public final class EmptyDataSource {
    public static final CompositionLocalMap INSTANCE = CompositionLocalMap.Companion.getEmpty();
}
