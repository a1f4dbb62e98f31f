// Declaration for kotlin.jvm.internal.AdaptedFunctionReference under the name d4.
package unnamed;

import kotlin.jvm.internal.AdaptedFunctionReference;

public final class d4 extends AdaptedFunctionReference implements r51 {
    public d4(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
