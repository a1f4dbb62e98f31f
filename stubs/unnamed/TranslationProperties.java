// Stand-in for Compose UI's SemanticsProperties keys.
package unnamed;

public final class TranslationProperties {
    /**
     * These two keys carry Compose's names IsTraversalGroup and IndexForKey, not their field
     * names.
     */
    public static final SemanticsPropertyKey isScrollable = new SemanticsPropertyKey("IsTraversalGroup");
    public static final SemanticsPropertyKey scrollByOffset = new SemanticsPropertyKey("IndexForKey");
    public static final SemanticsPropertyKey verticalScrollAxisRange = new SemanticsPropertyKey("VerticalScrollAxisRange");
    public static final SemanticsPropertyKey horizontalScrollAxisRange = new SemanticsPropertyKey("HorizontalScrollAxisRange");
    public static final SemanticsPropertyKey layoutInfo = new SemanticsPropertyKey("CollectionInfo");
    public static final SemanticsPropertyKey TEXT = new SemanticsPropertyKey("Text");
}
