package unnamed;

public abstract class LayoutMeasurements {
    public static final String separator;

    static {
        separator = StringExt.repeat(10, "");
    }

    public static long measureSize(TextStyleSpec style, DensitySpec density, FontResolver fontResolver, TextResources resources) {
        TextLayout buildLayout = buildLayout(style, density, fontResolver, resources, 1, false);
        // Packs the width into the high and the height into the low 32 bits.
        return ((long) MathUtils.ceilToInt(buildLayout.intrinsics.maxWidth()) << 32) | (MathUtils.ceilToInt(buildLayout.height) & 4294967295L);
    }

    public static final TextLayout buildLayout(TextStyleSpec style, DensitySpec density, FontResolver fontResolver, TextResources resources, int i, boolean z) {
        String text = CollectionsExt.joinToString(PathUtils.until(0, i), "\n", null, null, new SharedLambda((byte) 27), 30);
        EmptyList empty = EmptyList.INSTANCE;
        ParagraphMeasure measure = new ParagraphMeasure(text, style, empty, empty, fontResolver, resources, density, z);
        return new TextLayout(measure, i, 1, ConstraintsFactory.of(0, 0, 0, 0, 15));
    }
}
