// Declaration for Guava's ImmutableMap (only the empty map EMPTY is used).
package unnamed;

public final class SettingsTable {
    public static final SettingsTable EMPTY = new SettingsTable();
}
