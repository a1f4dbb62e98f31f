// Stand-in for Compose UI's PopupPositionProvider.
package unnamed;

import androidx.compose.ui.unit.IntRect;
import androidx.compose.ui.unit.LayoutDirection;

public interface PositionProvider {
    long calculatePosition(long windowSize, long popupSize, IntRect anchorBounds, LayoutDirection layoutDirection);
}
