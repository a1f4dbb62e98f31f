// Stand-in for Kotlin's check() failure as IntentReplyCoroutine.collectUntilDone calls it.
package unnamed

fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)
