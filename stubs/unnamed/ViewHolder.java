// Declaration for RecyclerView.ViewHolder.
package unnamed;

import android.view.View;

public class ViewHolder {
    public final View itemView;

    public ViewHolder(View itemView) {
        // Unlike RecyclerView, a null itemView is not rejected.
        this.itemView = itemView;
    }
}
