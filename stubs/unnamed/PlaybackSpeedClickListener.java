// Declaration for the playback-speed row click: selects the clicked row.
package unnamed;

import android.view.View;

public final class PlaybackSpeedClickListener implements View.OnClickListener {
    public final PlaybackSpeedAdapter a;
    public final int b;

    public PlaybackSpeedClickListener(PlaybackSpeedAdapter adapter, int position) {
        this.a = adapter;
        this.b = position;
    }

    @Override
    public void onClick(View view) {
        a.d = b;
    }
}
