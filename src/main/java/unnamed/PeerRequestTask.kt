/*
 * The request behind ActionTask tag 6: adds the selected users to the conversation, refreshes it
 * and goes back to its chat. An ApiException becomes the error text, and loading ends either way.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PeerRequestTask(
    private val vm: SessionViewModel,
    private val conversationId: String,
    private val users: List<*>,
    private val error: MutableState<Any?>,
    private val loading: MutableState<Any?>,
    continuation: Continuation<*>?,
    tag: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            vm.apiClient.addMembers(conversationId, ArrayList(users.map { (it as User).id }))
            vm.chatRepository.syncConversation(conversationId)
            vm.onAuthChanged(AuthChat(conversationId))
        } catch (e: ApiException) {
            error.value = e.message
        } finally {
            loading.value = false
        }
    }
}
