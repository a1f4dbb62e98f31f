/*
 * Cancellation callback whose behaviour is chosen by kind: 0 completes a ResultSink target with
 * null, and any other value cancels a CancellableSession target, tolerating a null session or
 * controller.
 */
package unnamed;

import android.os.CancellationSignal;

public final class CancelListener implements CancellationSignal.OnCancelListener
{
    public final byte kind;
    public final Object target;

    public CancelListener(Object target, byte b1)
    {
        this.kind = b1;
        this.target = target;
    }

    @Override
    public final void onCancel()
    {
        byte b1 = this.kind;
        Object obj = this.target;
        switch (b1) {
            case 0:
                ((ResultSink) obj).complete(null);
                return;
            default:
                CancellableSession session = (CancellableSession) obj;
                if (session != null) {
                    SessionController controller = session.controller;
                    if (controller != null) {
                        controller.dispatch(SessionSignal.CANCELLED);
                    }
                    // The controller is read again after dispatch, so finish reaches whatever
                    // controller the session holds then, and is skipped if it is now null.
                    controller = session.controller;
                    if (controller != null) {
                        controller.finish(SessionSignal.CANCELLED);
                    }
                }
        }
    }
}
