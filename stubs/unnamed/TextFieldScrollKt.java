// Stand-in for Compose foundation's getCursorRectInScroller (no text layout here: an empty rect).
package unnamed;

import androidx.compose.ui.geometry.Rect;

public final class TextFieldScrollKt {
    public static Rect getCursorRectInScroller(PlacementScope scope, int cursorOffset, TransformedText transformedText, TextLayoutResult textLayoutResult, boolean rtl, int textFieldWidth) {
        return new Rect(0.0f, 0.0f, 0.0f, 0.0f);
    }
}
