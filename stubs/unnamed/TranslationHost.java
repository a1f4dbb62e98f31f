// Stand-in for Compose UI's content-capture/translation owner (view and current semantics nodes by id).
package unnamed;

import android.util.SparseArray;
import android.view.View;

public final class TranslationHost {
    public View view;
    public final SparseArray nodes = new SparseArray();

    public SparseArray currentNodes() {
        return nodes;
    }
}
