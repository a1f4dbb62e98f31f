/*
 * A bound method reference on the session view model (tag 2: vm::logout, "Farklı bir hesapla gir").
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class LogoutReference extends FunctionReferenceImpl implements Function0 {
    public final byte tag;

    public LogoutReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte tag) {
        super(arity, receiver, owner, name, signature, flags);
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        ((SessionViewModel) getBoundReceiver()).logout();
        return Unit.INSTANCE;
    }
}
