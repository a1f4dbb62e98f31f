// Declaration for kotlin.Unit under the name UnitValue (hands on to the real Unit.INSTANCE).
package unnamed;

import kotlin.Unit;

public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;
}
