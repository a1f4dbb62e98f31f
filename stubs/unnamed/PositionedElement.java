// Stand-in for Compose UI's PopupLayout (position provider and layout direction).
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public final class PositionedElement {
    public PositionProvider positionProvider;
    public LayoutDirection layoutDirection;
}
