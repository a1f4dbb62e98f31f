// Declaration for RecyclerView.Adapter (a = getItemCount, b = onBindViewHolder, c = onCreateViewHolder).
package unnamed;

import android.view.ViewGroup;

public abstract class q83 {
    public abstract int a();

    public abstract void b(j93 holder, int position);

    public abstract j93 c(ViewGroup parent);
}
