// Declaration for RecyclerView.Adapter (a = getItemCount, b = onBindViewHolder, c = onCreateViewHolder).
package unnamed;

import android.view.ViewGroup;

public abstract class RecyclerAdapter {
    public abstract int a();

    public abstract void b(ViewHolder holder, int position);

    public abstract ViewHolder c(ViewGroup parent);
}
