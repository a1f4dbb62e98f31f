/*
 * Merged lazy serializer factories, chosen by tag; tag 10: the list of sessions.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class SerializerFactory implements Function0<Object> {
    public final byte tag;

    public SerializerFactory(byte tag) {
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        switch (this.tag) {
            default:
                return BuiltinSerializersKt.ListSerializer(Session.Companion.serializer());
        }
    }
}
