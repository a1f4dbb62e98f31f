package unnamed;

import java.util.ArrayList;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class SerializerDescriptorProvider implements f51 {
   public final byte kind;
   public final PluginGeneratedSerialDescriptor descriptor;

   public SerializerDescriptorProvider(PluginGeneratedSerialDescriptor descriptor, byte kind) {
      this.kind = kind;
      this.descriptor = descriptor;
   }

   @Override
   public final Object b() {
      byte kind = this.kind;
      PluginGeneratedSerialDescriptor descriptor = this.descriptor;
      Object result = j7.r;
      switch (kind) {
         case 0:
            KSerializer[] children = descriptor.b.childSerializers();
            result = children;
            if (children == null) {
               result = j7.r;
            }
            break;
         case 1:
            KSerializer[] typeSerializers = descriptor.b.typeParametersSerializers();
            ArrayList descriptors;
            if (typeSerializers != null) {
               descriptors = new ArrayList(typeSerializers.length);
               int count = typeSerializers.length;

               for(int index = 0; index < count; ++index) {
                  KSerializer serializer = typeSerializers[index];
                  descriptors.add(serializer.getDescriptor());
               }
            } else {
               descriptors = null;
            }

            result = ll4.j(descriptors);
            break;
         default:
            SerialDescriptor[] typeParameters = (SerialDescriptor[])descriptor.j.getValue();
            result = wz0.z(descriptor, typeParameters);
      }

      return result;
   }
}
