/*
 * Continuation state for a suspending call: r stores the resumed value, sets the sign bit of
 * label, then re-enters wz0.U passing only this.
 */
package unnamed;

public final class SuspendContinuation extends tb0 {
    public qx3 $this_mapState;
    public g04 L$0;
    public xz2 L$1;
    public Object result;
    public int label;
    public SuspendContinuation(sb0 continuation) {
        super(continuation);
    }

    @Override
    public final Object r(Object object) {
        result = object;
        label |= Integer.MIN_VALUE;
        return wz0.U(null, null, null, this);
    }
}
