// Declaration for a marker interface (type only).
package unnamed;

public interface Marker {
}
