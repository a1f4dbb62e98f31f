// Declaration for Compose's restart-lambda type under its obfuscated name: a Function2 whose
// invoke is g (the recompose scope's update block).
package unnamed;

import kotlin.jvm.functions.Function2;

public interface v51 extends Function2<Object, Object, Object> {
    Object g(Object composer, Object changed);

    @Override
    default Object invoke(Object composer, Object changed) {
        return g(composer, changed);
    }
}
