// Stand-in for Compose UI's SemanticsModifierNode.
package unnamed;

public interface SemanticsModifierNode {
    void applySemantics(SemanticsPropertyReceiver receiver);
}
