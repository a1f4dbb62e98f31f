// Declaration for kotlin.jvm.internal.FunctionReferenceImpl under the name Callback2.
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

public abstract class Callback2 extends FunctionReferenceImpl {
    public Callback2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
