/*
 * Measures text by laying out a generated string under unbounded constraints. buildLayout joins i
 * generated lines with newlines and lays them out, and measureSize uses a single line and packs
 * the rounded-up width and height into one long.
 */
package unnamed;

import androidx.compose.ui.unit.ConstraintsKt;
import androidx.compose.ui.unit.Density;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class LayoutMeasurements {
    public static final String separator;

    static {
        separator = StringsKt.repeat("", 10);
    }

    public static long measureSize(TextStyleSpec style, Density density, FontResolver fontResolver, TextResources resources) {
        // Example: a max width of 120.3 and a height of 18.2 round up to 121 and 19, giving (121L
        // << 32) | 19.
        TextLayout buildLayout = buildLayout(style, density, fontResolver, resources, 1, false);
        // Packs the width into the high and the height into the low 32 bits.
        return ((long) MathUtils.ceilToInt(buildLayout.intrinsics.maxWidth()) << 32) | (MathUtils.ceilToInt(buildLayout.height) & 4294967295L);
    }

    public static final TextLayout buildLayout(TextStyleSpec style, Density density, FontResolver fontResolver, TextResources resources, int i, boolean z) {
        // A limit of -1 means no truncation, so all i lines are joined; the text of each line
        // comes from the shared lambda.
        String text = CollectionsKt.joinToString(RangesKt.until(0, i), "\n", "", "", -1, "...", new SharedLambda((byte) 27));
        EmptyList empty = EmptyList.INSTANCE;
        ParagraphMeasure measure = new ParagraphMeasure(text, style, empty, empty, fontResolver, resources, density, z);
        // Width and height both range from 0 to Integer.MAX_VALUE, so the text is laid out without
        // a size limit.
        return new TextLayout(measure, i, 1, ConstraintsKt.Constraints(0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE));
    }
}
