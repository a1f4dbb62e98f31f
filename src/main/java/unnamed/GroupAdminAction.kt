/*
 * Makes one of two membership calls on the owner's API client, picked by mode, and reads payload
 * differently for each mode.
 */
package unnamed

import androidx.compose.runtime.MutableState

internal class GroupAdminAction(
    val owner: SessionViewModel,
    val id: String,
    val payload: Any,
    val mode: Byte,
) {

    suspend operator fun invoke() {
        val data = payload
        val client = owner.apiClient
        when (mode.toInt()) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val dialogSpec = data as MutableState<Any?>
                client.cancelInvite(id)
                // The state is cleared only after cancelInvite returns, so an exception leaves it
                // unchanged.
                dialogSpec.value = null
            }
            else -> {
                val member = (data as Member).id
                client.removeMember(id, member)
            }
        }
    }
}
