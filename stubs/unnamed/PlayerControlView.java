// Declaration for media3's PlayerControlView (a view; only its context is used).
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class PlayerControlView extends FrameLayout {
    public PlayerControlView(Context context) {
        super(context);
    }
}
