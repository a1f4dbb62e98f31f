/*
 * Handles notification actions: a decline action declines the current call. Any other action that
 * carries a conversation_id is handed, along with the app, the intent and a pending result, to a
 * task launched on the app scope.
 */
package app.dranolin.android.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dranolin.android.DranoLinApp;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.NotificationActionTask;
import unnamed.AppAccess;

public final class ActionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();
        DranoLinApp app = AppAccess.from(context);
        // Decline is checked first and does not require a conversation id.
        if (Intrinsics.areEqual(intent.getAction(), "app.dranolin.DECLINE")) {
            app.getCallManager().decline();
            return;
        }
        String stringExtra = intent.getStringExtra("conversation_id");
        // Non-decline actions without a conversation id are dropped before goAsync is called.
        if (stringExtra == null) {
            return;
        }
        // iş bitene kadar alıcıyı açık tut
        BroadcastReceiver.PendingResult pendingResult = goAsync();
        BuildersKt.launch(app.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NotificationActionTask(intent, app, stringExtra, pendingResult));
    }
}
