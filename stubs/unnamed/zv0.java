// Declaration for androidx.compose.runtime's mutableStateOf under the merged holder name zv0.
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class zv0 {
    public static <T> MutableState<T> G(T value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }
}
