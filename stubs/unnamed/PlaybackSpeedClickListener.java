// Declaration for the playback-speed row click: selects the clicked row.
package unnamed;

import android.view.View;

public final class PlaybackSpeedClickListener implements View.OnClickListener {
    public final PlaybackSpeedAdapter adapter;
    public final int position;

    public PlaybackSpeedClickListener(PlaybackSpeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.d = position;
    }
}
