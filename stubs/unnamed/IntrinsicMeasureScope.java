// Stand-in for Compose UI's IntrinsicMeasureScope.
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public interface IntrinsicMeasureScope {
    LayoutDirection getLayoutDirection();
}
