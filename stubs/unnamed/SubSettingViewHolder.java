// Declaration for media3 PlayerControlView's SubSettingViewHolder.
package unnamed;

import android.view.View;
import android.widget.TextView;

import app.dranolin.android.R;

public final class SubSettingViewHolder extends ViewHolder {
    public final TextView textView;
    public final View checkView;

    public SubSettingViewHolder(View itemView) {
        super(itemView);
        this.textView = itemView.findViewById(R.id.exo_text);
        this.checkView = itemView.findViewById(R.id.exo_check);
    }
}
