/*
 * On a received broadcast, starts PushService in the foreground when the background setting
 * (default true) is on and the account store has a current user.
 */
package app.dranolin.android.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dranolin.android.DranoLinApp;

import unnamed.AppAccess;

public final class BootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();
        DranoLinApp app = AppAccess.from(context);
        if (app.getSettings().prefs.getBoolean("background", true) && app.getSessionStore().load() != null) {
            // userId is refreshed from the stored uid. The service starts only if that uid exists,
            // so a signed-in user with no stored uid gets no service.
            app.userId = app.getSettings().prefs.getString("uid", null);
            if (app.getSettings().prefs.getBoolean("background", true) && app.userId != null) {
                app.startForegroundService(new Intent(app, (Class<?>) PushService.class));
            }
        }
    }
}
