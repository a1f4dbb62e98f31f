// Declaration for kotlin.Unit under the name za4 (hands on to the real Unit.INSTANCE).
package unnamed;

import kotlin.Unit;

public final class za4 {
    public static final Unit a = Unit.INSTANCE;
}
