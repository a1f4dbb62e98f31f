// Stand-in for the getScrollViewportLength adapter: adds the block's value to the list and tells whether there was one.
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionWrapper implements Function1 {
    public final Function0 block;
    public final byte kind;

    public ActionWrapper(Object block, byte kind) {
        this.block = (Function0) block;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object list) {
        Object value = block.invoke();
        if (value != null) {
            ((List) list).add(value);
        }
        return value != null;
    }
}
