/*
 * Tells the session whether the main screen is in the foreground: on start the application is
 * marked foreground and the chat on screen open again, on stop background with no chat open, and
 * the background service is updated each time.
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
        SessionViewModel vm = (SessionViewModel) activity.viewModel.getValue();
        // The chat on screen counts as open (read, no notification) only while the activity is started.
        if (started) {
            vm.onAuthChanged(vm.getAuthState().getValue());
        } else {
            vm.getChatRepository().setOpenChatId(null);
            app.openChatId = null;
        }
        vm.updateBackgroundService();
    }
}
