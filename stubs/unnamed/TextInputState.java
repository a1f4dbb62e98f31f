// Stand-in for Compose foundation's LegacyPlatformTextInputServiceAdapter (the registered node).
package unnamed;

public final class TextInputState {
    public TextInputModifierNode modifierNode;

    public void unregister(TextInputModifierNode node) {
        if (modifierNode == node) {
            modifierNode = null;
        }
    }
}
