/*
 * The work of a notification reply or mark-read action, launched by ActionReceiver on the app scope.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Intent
import app.dranolin.android.DranoLinApp
import kotlinx.coroutines.CoroutineScope

class NotificationActionTask(
    private val intent: Intent,
    private val app: DranoLinApp,
    private val conversationId: String,
    private val pendingResult: BroadcastReceiver.PendingResult,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = handleIntentReply(intent, app, conversationId, pendingResult)
}
