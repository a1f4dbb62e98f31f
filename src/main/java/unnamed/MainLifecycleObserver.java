/*
 * Tells the session whether the main screen is in the foreground: on start the application is
 * marked foreground, on stop background, and the background service is updated each
 * time.
 */
package unnamed;

import app.dranolin.android.DranoLinApp;
import app.dranolin.android.MainActivity;

public final class MainLifecycleObserver implements LifecycleObserver {
    public final MainActivity activity;

    public MainLifecycleObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(LifecycleTracker lifecycle, LifecycleStage state) {
        boolean started = state.compareTo(LifecycleStage.STARTED) >= 0;
        if (state == LifecycleStage.DESTROYED) {
            return;
        }
        DranoLinApp app = (DranoLinApp) activity.getApplication();
        if (app.isInForeground == started) {
            return;
        }
        // SessionViewModel.inForeground reads the application's flag.
        app.isInForeground = started;
        ((SessionViewModel) activity.viewModel.getValue()).updateBackgroundService();
    }
}
