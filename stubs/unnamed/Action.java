// Declaration for kotlin.jvm.functions.Function0 under the name Action.
package unnamed;

import kotlin.jvm.functions.Function0;

public interface Action extends Function0<Object> {
}
