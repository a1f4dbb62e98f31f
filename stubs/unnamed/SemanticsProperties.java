// Stand-in for Compose UI's SemanticsActions keys.
package unnamed;

public final class SemanticsProperties {
    public static final SemanticsPropertyKey indicator = new SemanticsPropertyKey("ScrollToIndex");
    public static final SemanticsPropertyKey scrollBy = new SemanticsPropertyKey("GetScrollViewportLength");
}
