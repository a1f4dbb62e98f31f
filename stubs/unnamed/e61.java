// Declaration for kotlin.jvm.internal.FunctionAdapter under the name e61; b() is its function delegate.
package unnamed;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;

public interface e61 extends FunctionAdapter {
    r51 b();

    @Override
    default Function<?> getFunctionDelegate() {
        return b();
    }
}
