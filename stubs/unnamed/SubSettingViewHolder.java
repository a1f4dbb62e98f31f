// Declaration for media3 PlayerControlView's SubSettingViewHolder (t = text, u = check mark).
package unnamed;

import android.view.View;
import android.widget.TextView;

import app.dranolin.android.R;

public final class SubSettingViewHolder extends ViewHolder {
    public final TextView t;
    public final View u;

    public SubSettingViewHolder(View itemView) {
        super(itemView);
        this.t = itemView.findViewById(R.id.exo_text);
        this.u = itemView.findViewById(R.id.exo_check);
    }
}
