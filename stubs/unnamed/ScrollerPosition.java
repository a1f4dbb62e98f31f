// Stand-in for Compose foundation's TextFieldScrollerPosition: the offset stays within the scrollable range.
package unnamed;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.ui.geometry.Rect;

public final class ScrollerPosition {
    public final MutableFloatState offset = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0f);

    /**
     * Ignores orientation and cursorRect; Compose also scrolls so the cursor stays visible.
     */
    public void update(Orientation orientation, Rect cursorRect, int containerSize, int textFieldSize) {
        float max = Math.max(0, textFieldSize - containerSize);
        offset.setFloatValue(Math.min(Math.max(offset.getFloatValue(), 0.0f), max));
    }
}
