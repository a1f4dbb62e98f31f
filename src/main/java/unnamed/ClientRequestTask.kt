/*
 * The request behind ActionTask tags 2 and 5. With a query state as source it searches users and
 * writes the result list into target (tag 2); with the list of selected users as source it creates
 * a group titled by target's text and opens it (tag 5). An ApiException becomes the error text, and
 * loading ends either way.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ClientRequestTask(
    private val vm: SessionViewModel,
    private val source: Any?,
    private val target: MutableState<Any?>,
    private val error: MutableState<Any?>,
    private val loading: MutableState<Any?>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (source is MutableState<*>) {
                val query = (source.value as String?).orEmpty().trim()
                target.value = if (query.isEmpty()) ArrayList<User>() else vm.apiClient.searchUsers(query)
            } else {
                val ids = ArrayList((source as List<*>).map { (it as User).id })
                val conversation = vm.chatRepository.createGroup((target.value as String?).orEmpty().trim(), ids)
                vm.onAuthChanged(AuthChat(conversation.id))
            }
        } catch (e: ApiException) {
            error.value = e.message
        } finally {
            loading.value = false
        }
    }
}
