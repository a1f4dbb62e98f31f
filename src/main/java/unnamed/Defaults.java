/*
 * Holds one shared ConstantTag, built once at class load from 13.
 */
package unnamed;

public final class Defaults {
    public static final ConstantTag defaultSpec;

    static {
        byte b = 13;
        defaultSpec = new ConstantTag(b);
    }
}
