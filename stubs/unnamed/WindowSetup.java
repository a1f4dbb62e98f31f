// Stand-in for androidx.activity's enableEdgeToEdge: nothing is drawn here, so nothing to set up.
package unnamed;

import android.app.Activity;

public final class WindowSetup {
    public static void apply(Activity activity) {}
}
