// Declaration for Guava's AbstractMapBasedMultimap (only its total value count).
package unnamed;

public class MapMultimap {
    public int totalSize;
}
