// Stand-in for Compose foundation's HorizontalScrollLayoutModifier.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ScrollLayoutModifier {
    public int cursorOffset;
    public ScrollerPosition scrollerPosition;
    public TransformedText transformedText;
    public Function0 layoutResultProvider;
}
