// Declaration for kotlin.jvm.functions.Function2 under the name SuspendFunction (raw, as FunctionReferenceImpl is).
package unnamed;

import kotlin.jvm.functions.Function2;

public interface SuspendFunction extends Function2 {
}
