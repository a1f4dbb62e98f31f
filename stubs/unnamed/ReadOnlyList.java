// Declaration for Guava's RegularImmutableList (only EMPTY is used).
package unnamed;

public final class ReadOnlyList extends ReadOnlyListBase {
    public static final ReadOnlyList EMPTY = new ReadOnlyList();
}
