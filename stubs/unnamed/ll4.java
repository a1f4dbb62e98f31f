// Declaration for a merged R8 static holder reached through the name ll4 (j: kotlinx.serialization's compactArray).
package unnamed;

import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.Platform_commonKt;

public final class ll4 {
    public static SerialDescriptor[] j(List<SerialDescriptor> list) {
        return Platform_commonKt.compactArray(list);
    }
}
