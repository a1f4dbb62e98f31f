/*
 * CallActivity's two call actions, run once the permissions are settled: StartCallAction places
 * a call in a conversation, AnswerCallAction (tag 0) answers the ringing call. Both run on the
 * app scope, so they outlive the activity. CallTarget is what the chat screen's OpenCallAction
 * calls: its title.
 */
package unnamed

import app.dranolin.android.call.CallActivity
import kotlinx.coroutines.launch

class StartCallAction(
    private val activity: CallActivity,
    private val conversationId: String,
    private val video: Boolean,
    private val title: String,
    private val group: Boolean,
) : () -> Unit {
    override fun invoke() {
        val app = AppAccess.from(activity)
        app.scope.launch { app.callManager.placeCall(conversationId, video, title, group) }
    }
}

class AnswerCallAction(private val activity: CallActivity, private val tag: Byte) : () -> Unit {
    override fun invoke() {
        val app = AppAccess.from(activity)
        app.scope.launch { app.callManager.answerCall() }
    }
}

/** The target of OpenCallAction: its display label. */
class CallTarget(@JvmField val label: String)
