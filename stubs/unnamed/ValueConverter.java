// Stand-in for Compose animation's TwoWayConverter (DEFINE).
package unnamed;

public class ValueConverter {
}
