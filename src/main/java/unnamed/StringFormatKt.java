/*
 * Outlined string concatenations.
 */
package unnamed;

public final class StringFormatKt {
    /**
     * Builds prefix, then the decimal form of value, then suffix: (7, "id=", ";") gives "id=7;".
     */
    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String format(String a, String b) {
        return a + b;
    }
}
