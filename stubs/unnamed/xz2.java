// Declaration for a saved local of a kotlinc continuation frame (type only).
package unnamed;

public final class xz2 {
}
