// Stand-in for the per-line text producer of LayoutMeasurements (kind 27: the separator).
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SharedLambda implements Function1 {
    public final byte kind;

    public SharedLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object o) {
        return LayoutMeasurements.separator;
    }
}
