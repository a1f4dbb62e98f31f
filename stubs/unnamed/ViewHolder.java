// Declaration for RecyclerView.ViewHolder (a = itemView).
package unnamed;

import android.view.View;

public class ViewHolder {
    public final View a;

    public ViewHolder(View itemView) {
        this.a = itemView;
    }
}
