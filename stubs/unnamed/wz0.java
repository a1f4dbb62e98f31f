// Declaration for a merged R8 static holder reached through the name wz0 (U: a suspend function of SuspendContinuation; z: kotlinx.serialization's hashCodeImpl).
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class wz0 {
    /** The suspend function SuspendContinuation (dead) re-enters. */
    public static Object U(Object first, Object second, Object third, Continuation continuation) {
        return Unit.INSTANCE;
    }

    /** kotlinx.serialization's hashCodeImpl(descriptor, typeParams) for SerializerDescriptorProvider (dead). */
    public static int z(kotlinx.serialization.descriptors.SerialDescriptor descriptor, kotlinx.serialization.descriptors.SerialDescriptor[] typeParams) {
        return kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt.hashCodeImpl(descriptor, typeParams);
    }
}
