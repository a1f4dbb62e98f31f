// Stand-in for Compose foundation's lazy-layout item measurer.
package unnamed;

public class LazyItemMeasurer {
    public void measureItem(LazyMeasureScope scope, Object key, int index, int constraints) {
    }
}
