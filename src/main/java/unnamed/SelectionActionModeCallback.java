/*
 * Connects the platform's action mode to a SelectionToolbar. On creation and preparation the
 * toolbar fills the menu, on destruction its menu host is closed, and the content rectangle comes
 * from the toolbar's bounds.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public final class SelectionActionModeCallback extends ActionMode.Callback2 implements ActionMode.Callback {
    public final SelectionToolbar handler;

    public SelectionActionModeCallback(SelectionToolbar toolbar) {
        this.handler = toolbar;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        this.handler.getClass();
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        this.handler.updateMenu(menu);
        // Creation succeeds only when the toolbar added at least one item; returning false for an
        // empty menu cancels the action mode.
        return menu.size() > 0;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        this.handler.menuHost.close();
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return this.handler.updateMenu(menu);
    }

    @Override
    public final void onGetContentRect(ActionMode actionMode, View view, Rect rect) {
        androidx.compose.ui.geometry.Rect bounds = (androidx.compose.ui.geometry.Rect) this.handler.contentRect.invoke();
        // Compose rectangles use floats, so each edge is rounded to the nearest pixel; for
        // example, a left edge of 10.5 becomes 11.
        rect.set(Math.round(bounds.getLeft()), Math.round(bounds.getTop()), Math.round(bounds.getRight()), Math.round(bounds.getBottom()));
    }
}
