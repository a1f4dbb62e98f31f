/*
 * Handles a menu click in one of two ways chosen by kind. Kind 0 passes a shortcut's action to the
 * host's callback; any other kind sends the intent of a TextClassification as an immutable
 * activity PendingIntent. It always returns true, reporting the click as handled.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.view.MenuItem;
import android.view.textclassifier.TextClassification;

public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {

    public final byte kind;

    public final Object target;
    public final Object data;

    public MenuClickListener(final Object target, final Object data, final byte kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        switch (kind) {
            case 0 -> {
                final MenuItemData shortcut = (MenuItemData) data;
                ((ActionModeHost) target).callback.onAction(shortcut.action);
            }
            default -> {
                final TextClassification classification = (TextClassification) data;
                final String text = classification.getText();
                // The request code is the text's hash, or 0 when there is no text, so different
                // texts normally get distinct request codes.
                PendingIntentUtils.send(
                        PendingIntent.getActivity(
                                (Context) target,
                                text != null ? text.hashCode() : 0,
                                classification.getIntent(),
                                134217728 | PendingIntent.FLAG_IMMUTABLE));
            }
        }
        return true;
    }
}
