/*
 * Ties a modifier node to a shared TextInputState while it is attached, and keeps the latest
 * nested event in snapshot state. onAttach stores this node in textInputState.modifierNode, and
 * onDetach asks the state to unregister it.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class TextInputModifierNode extends ModifierNode implements TextInputAware, NestedEventListener {
    public TextInputState textInputState;
    public TextFieldState textFieldState;
    public TextLayoutState textLayout;
    public final MutableState valueState;

    public TextInputModifierNode(TextInputState textInputState, TextFieldState textFieldState, TextLayoutState textLayoutState) {
        this.textInputState = textInputState;
        this.textFieldState = textFieldState;
        this.textLayout = textLayoutState;
        this.valueState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final void onAttach() {
        TextInputState textInputState = this.textInputState;
        // A node that is already registered only triggers a warning and is then replaced by this
        // one.
        if (textInputState.modifierNode != null) {
            Preconditions.warn("Expected textInputModifierNode to be null");
        }
        textInputState.modifierNode = this;
    }

    @Override
    public final void onDetach() {
        this.textInputState.unregister(this);
    }

    @Override
    public final void onNestedEvent(NestedEvent nestedEvent) {
        // Each event replaces the previous one, and the state starts as null.
        this.valueState.setValue(nestedEvent);
    }
}
