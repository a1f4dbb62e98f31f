// Stand-in for Compose UI's MultiParagraph (no text measuring here).
package unnamed;

public final class TextLayout {
    public final ParagraphMeasure intrinsics;
    public final float height;

    public TextLayout(ParagraphMeasure intrinsics, int maxLines, int overflow, long constraints) {
        this.intrinsics = intrinsics;
        this.height = 0.0f;
    }
}
