// Stand-in for Compose UI's OnObserveReadsChanged lambda: tells a still valid observer node that its reads changed.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SessionSerializer implements Function1 {
    public final byte kind;

    public SessionSerializer(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object o) {
        SessionValidator scope = (SessionValidator) o;
        if (scope.isValid()) {
            scope.state.onObservedReadsChanged();
        }
        return Unit.INSTANCE;
    }
}
