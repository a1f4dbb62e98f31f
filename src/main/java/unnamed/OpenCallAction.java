/*
 * On invoke, chooses between returning to an existing call and placing a new one. When the
 * CallManager reports a current call, it starts CallActivity with an added intent flag; otherwise
 * it hands conversationId and state's label to CallLauncher.startCall. run simply delegates to
 * invoke.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import app.dranolin.android.call.CallActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Brings {@link CallActivity} to the front when the manager reports an active call,
 * otherwise starts a call to {@link #conversationId}.
 */
public final class OpenCallAction implements Function0 {

    public final byte mode;

    public final CallManager callManager;
    public final Context context;
    public final String conversationId;
    public final CallTarget state;

    public OpenCallAction(CallManager callManager, Context context, String conversationId, CallTarget state, byte mode) {
        this.mode = mode;
        this.callManager = callManager;
        this.context = context;
        this.conversationId = conversationId;
        this.state = state;
    }

    public Object run() {
        return invoke();
    }

    @Override
    public Object invoke() {

        // The two branches differ only in the third argument to startCall: false for mode 0 and
        // true for any other mode. With a call in progress, both behave the same.
        switch (mode) {
            case 0: {
                if (callManager.getCurrentCall() != null) {
                    context.startActivity((new Intent(context, CallActivity.class)).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                } else {
                    // state is read only on this path, so it must be non-null whenever no call is
                    // active.
                    CallLauncher.startCall(context, conversationId, false, state.label, false);
                }
                return Unit.INSTANCE;
            }
            default: {
                if (callManager.getCurrentCall() != null) {
                    context.startActivity((new Intent(context, CallActivity.class)).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                } else {
                    CallLauncher.startCall(context, conversationId, true, state.label, false);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
