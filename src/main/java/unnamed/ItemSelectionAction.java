/*
 * Click on a selected-user chip: removes the user from the selection, as DeferredAdd does for a
 * selected row.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.jvm.functions.Function0;

public final class ItemSelectionAction implements Function0<Object> {
    public final SnapshotStateList<User> selection;
    public final User item;
    public final byte tag;

    public ItemSelectionAction(SnapshotStateList<User> selection, User item, byte tag) {
        this.selection = selection;
        this.item = item;
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        return new DeferredAdd(true, selection, item).invoke();
    }
}
