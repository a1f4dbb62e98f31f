/*
 * Merged suspend lambdas launched from Java, chosen by tag. Tag 15: catch up one loaded timeline;
 * tag 16: re-read an updated conversation; tag 26: post the notification of a new message.
 */
package unnamed

import app.dranolin.android.DranoLinApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SuspendTaskLambda(
    private val owner: Any?,
    private val arg: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val tag: Byte,
) : suspend (CoroutineScope) -> Unit {
    constructor(owner: Any?, completion: Continuation<*>?, tag: Byte) : this(owner, null, completion, tag)

    override suspend fun invoke(scope: CoroutineScope) {
        when (tag.toInt()) {
            15 -> (owner as MessageRepository).fetchMessages(arg as ChatTimeline)
            16 -> (owner as MessageRepository).syncConversation((arg as ConversationUpdatedEvent).a)
            26 -> (owner as DranoLinApp).notifications.showMessage(arg as MessageInfo)
        }
    }
}
