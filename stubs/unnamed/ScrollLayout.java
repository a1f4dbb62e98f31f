// Stand-in for Compose foundation's LazyLayoutSemanticState.
package unnamed;

public interface ScrollLayout {
    LayoutInfo getLayoutInfo();
}
