// Stand-in for Compose UI's Modifier.Node.
package unnamed;

public abstract class ModifierNode {
    public ModifierNode node = this;
    public boolean isAttached;

    public boolean isSelfHeightMeasurable() {
        return true;
    }

    public void onAttach() {
    }

    public void onDetach() {
    }
}
