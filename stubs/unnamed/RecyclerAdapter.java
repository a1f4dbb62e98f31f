// Declaration for RecyclerView.Adapter (viewType left out of onCreateViewHolder).
package unnamed;

import android.view.ViewGroup;

public abstract class RecyclerAdapter {
    public abstract int getItemCount();

    public abstract void onBindViewHolder(ViewHolder holder, int position);

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);
}
