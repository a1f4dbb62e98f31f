/*
 * Runs the room's tagged entry action with payload and tag when mode is 0, otherwise its plain
 * entry action.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class FetchCoroutine(val room: CallRoom, val payload: RoomEntry, val tag: String, val mode: Byte) {

    suspend operator fun invoke(scope: CoroutineScope) {
        when (mode.toInt()) {
            0 -> room.taggedEntryAction.execute(payload, tag)
            else -> room.entryAction.execute(payload)
        }
    }
}
