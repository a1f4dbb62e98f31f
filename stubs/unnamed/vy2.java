// Declaration for media3's PlayerControlView (a view; only its context is used).
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class vy2 extends FrameLayout {
    public vy2(Context context) {
        super(context);
    }
}
