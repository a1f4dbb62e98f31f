// Stand-in for Compose material3's Text: records the text on the composer.
package unnamed;

public final class TextKt {
    public static void text(String text, UiModifier modifier, long color, long fontSize, Object fontStyle, Object fontWeight,
            long letterSpacing, Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            Object onTextLayout, Composer composer, int changed, int changed1, int defaults) {
        composer.record("text", text);
    }
}
