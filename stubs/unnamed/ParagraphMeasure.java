// Stand-in for Compose UI's MultiParagraphIntrinsics (no text measuring here).
package unnamed;

import java.util.List;

import androidx.compose.ui.unit.Density;

public final class ParagraphMeasure {
    public final String text;

    public ParagraphMeasure(String text, TextStyleSpec style, List spanStyles, List placeholders, FontResolver fontResolver, TextResources resources, Density density, boolean flag) {
        this.text = text;
    }

    /**
     * Always 0, unlike Compose, which measures the text.
     */
    public float maxWidth() {
        return 0.0f;
    }
}
