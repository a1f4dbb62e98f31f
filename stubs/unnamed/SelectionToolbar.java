// Stand-in for Compose foundation's text toolbar (menu host and content rect).
package unnamed;

import android.view.Menu;

import kotlin.jvm.functions.Function0;

public final class SelectionToolbar {
    public MenuHost menuHost;
    public Function0 contentRect;

    public boolean updateMenu(Menu menu) {
        return false;
    }

    public interface MenuHost {
        void close();
    }
}
