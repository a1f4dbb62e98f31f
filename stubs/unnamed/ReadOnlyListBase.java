// Declaration for Guava's ImmutableList (type only).
package unnamed;

public abstract class ReadOnlyListBase {
}
