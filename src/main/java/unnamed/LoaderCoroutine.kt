/*
 * Calls load on the target when mode is 0, and reload for any other mode.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class LoaderCoroutine(val target: MessageRepository, val mode: Byte) {

    suspend operator fun invoke(scope: CoroutineScope) {
        when (mode.toInt()) {
            0 -> target.load()
            else -> target.reload()
        }
    }
}
