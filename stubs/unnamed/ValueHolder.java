// Stand-in for a holder of the lazy item key.
package unnamed;

public final class ValueHolder {
    public Object value;
}
