// Stand-in for a data-class hash step: (acc + hash(value)) * multiplier.
package unnamed;

public final class HashCodes {
    public static int combine(int acc, int multiplier, long value) {
        return (acc + Long.hashCode(value)) * multiplier;
    }
}
