// Declaration for RecyclerView.ViewHolder (a = itemView).
package unnamed;

import android.view.View;

public class j93 {
    public final View a;

    public j93(View itemView) {
        this.a = itemView;
    }
}
