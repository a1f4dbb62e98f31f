/*
 * Static helpers of unrelated call sites.
 */
package unnamed;

public final class CanvasRestore {
    /** Tail of a DrawScope transform: restores the canvas and the saved drawing size. */
    public static void restore(CanvasState state, long savedSize) {
        state.canvas().restore();
        state.setSize(savedSize);
    }

    /** One step of a data-class hash: (acc + hash(value)) * multiplier. */
    public static int hashCombine(float value, int acc, int multiplier) {
        return (acc + Float.hashCode(value)) * multiplier;
    }

    public static StringBuilder builderOf(String a, float b, String c, float d, String e) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }

    public static String i(String a, String b, String c) {
        return a + b + c;
    }

    /** Compose's Updater.set(SetCompositeKeyHash) plus the node-update step (the stand-in keeps neither). */
    public static void setCompositeKeyHash(int hash, Composer composer, SetterKey key, Composer node) {
        ComposeKt.set(key, composer, hash);
        ComposeKt.syncNode(node);
    }

    /** protobuf-lite dynamicMethod: the MethodToInvoke value as a number (ordinal + 1) to its case index. */
    public static int methodIndex(int method) {
        return method - 1;
    }
}
