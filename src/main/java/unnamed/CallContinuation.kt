/*
 * Passes an interaction event to its node's handler, either wrapped in one of two wrapper types or
 * unwrapped, depending on the variant.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class CallContinuation(
    private val owner: InteractiveNode,
    private val input: InteractionEvent,
    private val variant: Byte,
) : suspend (CoroutineScope) -> Unit {
    /** The form the dead CallbackTask builds, with an unused completion. */
    constructor(owner: InteractiveNode, input: InteractionEvent, completion: Any?, variant: Byte) : this(owner, input, variant)

    // Hands the input to the node's handler, wrapped according to the variant.
    suspend operator fun invoke() {
        // Without a handler the input is dropped.
        val handler = owner.handler ?: return
        val arg: Any = when (variant) {
            0.toByte(), 1.toByte() -> InputWrapper(input)
            2.toByte() -> input
            else -> FallbackInputWrapper(input)
        }
        handler.handle(arg)
    }

    /** As a launch block. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
