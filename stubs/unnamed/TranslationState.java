// Stand-in for Compose UI's SemanticsNode (id and configuration).
package unnamed;

public final class TranslationState {
    public int id;
    public SemanticsConfiguration properties = new SemanticsConfiguration();
}
