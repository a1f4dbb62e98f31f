// Reads PluginGeneratedSerialDescriptor's private generatedSerializer (for SerializerDescriptorProvider, dead).
package unnamed;

import java.lang.reflect.Field;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class PluginDescriptors {
    public static GeneratedSerializer<?> serializerOf(PluginGeneratedSerialDescriptor descriptor) {
        try {
            // Reads the serializer from the descriptor's private field; reflection failures become
            // IllegalStateException.
            Field field = PluginGeneratedSerialDescriptor.class.getDeclaredField("generatedSerializer");
            field.setAccessible(true);
            return (GeneratedSerializer<?>) field.get(descriptor);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
