/*
 * Passes a call input to its session's handler, either wrapped in one of two wrapper types or
 * unwrapped, depending on the variant.
 */
package unnamed

class CallContinuation(
    private val owner: CallSession,
    private val input: CallInput,
    private val variant: Byte,
) {
    // Hands the input to the session's handler, wrapped according to the variant.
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
}
