// Declaration for a marker super-interface of Reloadable (type only).
package unnamed;

public interface Recoverable {
}
