// Stand-in for LayoutHolder's owner (not identified).
package unnamed;

public interface LayoutOwner {
}
