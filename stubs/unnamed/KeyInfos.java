// Stand-in for a Kotlin $$delegatedProperties array.
package unnamed;

public final class KeyInfos {
    public static final KeyInfo[] all = new KeyInfo[0];
}
