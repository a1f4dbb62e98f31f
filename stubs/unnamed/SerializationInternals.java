// Stand-in for the kotlinx.serialization pieces that SerializerDescriptorProvider uses and the library
// keeps internal: EMPTY_SERIALIZER_ARRAY, compactArray and hashCodeImpl (handed on to the real ones).
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.Platform_commonKt;

public final class SerializationInternals {
    /** An empty KSerializer array, shared. */
    public static final KSerializer[] EMPTY_SERIALIZER_ARRAY = PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;

    /** The list as an array; an empty one for null or empty. */
    public static SerialDescriptor[] compactArray(List<SerialDescriptor> list) {
        return Platform_commonKt.compactArray(list);
    }

    /** A descriptor's hash code from its name, type parameters and elements. */
    public static int hashCodeImpl(SerialDescriptor descriptor, SerialDescriptor[] typeParams) {
        return PluginGeneratedSerialDescriptorKt.hashCodeImpl(descriptor, typeParams);
    }
}
