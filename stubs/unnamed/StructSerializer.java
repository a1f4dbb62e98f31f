// Declaration for kotlinx.serialization.internal.GeneratedSerializer under the name StructSerializer.
package unnamed;

import kotlinx.serialization.internal.GeneratedSerializer;

public interface StructSerializer extends GeneratedSerializer<Object> {
}
