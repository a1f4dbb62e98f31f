// Stand-in for Compose foundation's CornerSize.
package unnamed;

import androidx.compose.ui.unit.Density;

public interface CornerSize {
    float size(long shapeSize, Density density);
}
