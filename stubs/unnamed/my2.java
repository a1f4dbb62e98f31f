// Declaration for the playback-speed row click: selects the clicked row.
package unnamed;

import android.view.View;

public final class my2 implements View.OnClickListener {
    public final ny2 a;
    public final int b;

    public my2(ny2 adapter, int position) {
        this.a = adapter;
        this.b = position;
    }

    @Override
    public void onClick(View view) {
        a.d = b;
    }
}
