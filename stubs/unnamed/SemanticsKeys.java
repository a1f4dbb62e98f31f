// Stand-in for Compose foundation's SelectionHandleInfoKey.
package unnamed;

public final class SemanticsKeys {
    public static final SemanticsPropertyKey a = new SemanticsPropertyKey("SelectionHandleInfo");
}
