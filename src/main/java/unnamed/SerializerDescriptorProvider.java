/*
 * Computes on demand values for a plugin-generated serial descriptor, chosen by kind. Kind 0
 * yields the child serializers of the descriptor's generated serializer. Kind 1 yields the
 * descriptors of its type-parameter serializers. Any other kind yields the descriptor's hash code.
 * Each invoke recomputes its value; any caching is left to the caller.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.Platform_commonKt;

public final class SerializerDescriptorProvider implements Function0<Object> {
   public final byte kind;
   public final PluginGeneratedSerialDescriptor descriptor;

   public SerializerDescriptorProvider(PluginGeneratedSerialDescriptor descriptor, byte kind) {
      this.kind = kind;
      this.descriptor = descriptor;
   }

   @Override
   public final Object invoke() {
      byte kind = this.kind;
      PluginGeneratedSerialDescriptor descriptor = this.descriptor;
      // Preset to the empty serializer array; case 0 falls back to it when childSerializers
      // returns null, and the other cases overwrite it.
      Object result = PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      switch (kind) {
         case 0:
            KSerializer[] children = PluginDescriptors.serializerOf(descriptor).childSerializers();
            result = children;
            if (children == null) {
               result = PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
            }
            break;
         case 1:
            KSerializer[] typeSerializers = PluginDescriptors.serializerOf(descriptor).typeParametersSerializers();
            ArrayList descriptors;
            if (typeSerializers != null) {
               // Descriptors are added in order, so index i of the result belongs to type
               // parameter i; a null serializer array leaves descriptors null for compactArray to
               // handle.
               descriptors = new ArrayList(typeSerializers.length);
               int count = typeSerializers.length;

               for(int index = 0; index < count; ++index) {
                  KSerializer serializer = typeSerializers[index];
                  descriptors.add(serializer.getDescriptor());
               }
            } else {
               descriptors = null;
            }

            result = Platform_commonKt.compactArray(descriptors);
            break;
         default:
            SerialDescriptor[] typeParameters = descriptor.getTypeParameterDescriptors$kotlinx_serialization_core();
            // The hash covers the type-parameter descriptors as well, so the same descriptor used
            // with different type arguments can hash differently.
            result = PluginGeneratedSerialDescriptorKt.hashCodeImpl(descriptor, typeParameters);
      }

      return result;
   }
}
