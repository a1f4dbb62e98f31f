// Stand-in for Compose UI's SemanticsNodeWithAdjustedBounds.
package unnamed;

public final class NodeEntry {
    public TranslationState state;
}
