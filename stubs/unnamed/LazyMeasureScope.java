// Stand-in for Compose foundation's LazyLayoutMeasureScope.
package unnamed;

public interface LazyMeasureScope {
}
