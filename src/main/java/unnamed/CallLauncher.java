/*
 * Opens CallActivity with a start-call intent (the extras CallActivity.handleIntent reads).
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.dranolin.android.call.CallActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CallLauncher {
    public static void startCall(Context context, String conversationId, boolean video, String title, boolean group) {
        Intent intent = new Intent(context, CallActivity.class)
                .setAction("app.dranolin.CALL_START")
                .putExtra("conversation_id", conversationId)
                .putExtra("video", video)
                .putExtra("title", title)
                .putExtra("group", group);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The suspend function ChainedContinuation (dead) re-enters; nothing in the tree defines it. */
    public static Object process(Object first, Object second, Object third, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
