// Declaration for kotlin.collections.EmptyMap under the name EmptyJsonMap.
package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class EmptyJsonMap {
    public static final Map INSTANCE = MapsKt.emptyMap();
}
