// Stand-in for Compose UI's CollectionInfo.
package unnamed;

public final class LayoutInfo {
}
