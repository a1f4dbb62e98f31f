// Declaration for kotlinx.serialization.internal.BooleanSerializer under the name BoolElementSerializer.
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.BooleanSerializer;

public final class BoolElementSerializer {
    public static final KSerializer INSTANCE = BooleanSerializer.INSTANCE;
}
