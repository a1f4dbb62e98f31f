// Declarations for Compose foundation internals that only the dead CallbackTask and
// CallContinuation name (clickable/hover node, tap gestures, hardware-key text input).
package unnamed

import android.view.KeyEvent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** A press or hover interaction. */
open class InteractionEvent

/** PressInteraction.Cancel / HoverInteraction.Exit of an interaction. */
class InputWrapper(val input: InteractionEvent)
class FallbackInputWrapper(val input: InteractionEvent)

/** MutableInteractionSource: emit is handle. */
class InteractionSource {
    val emitted = ArrayList<Any>()
    /**
     * MutableInteractionSource.emit sends the interaction to its interactions flow; this stub only
     * appends it to emitted and offers no flow to collect.
     */
    suspend fun handle(interaction: Any) {
        emitted.add(interaction)
    }
}

/** androidx.collection's MutableLongObjectMap, as far as the slot walk reads it. */
class SlotMap {
    @JvmField var values = arrayOfNulls<Any>(8)
    @JvmField var metadata = longArrayOf(EMPTY_GROUP, EMPTY_GROUP)

    fun clear() {
        values.fill(null)
        metadata.fill(EMPTY_GROUP)
    }

    private companion object {
        const val EMPTY_GROUP = -0x7f7f7f7f7f7f7f80L
    }
}

/** The clickable/hoverable modifier node. */
open class InteractiveNode {
    @JvmField val pressInteractions = SlotMap()
    @JvmField var interactionSource: InteractionSource? = null
    @JvmField var hoverInteraction: InteractionEvent? = null
    val handler: InteractionSource? get() = interactionSource
    private val scope = MainScope()

    open fun onEnabled() {}
    open fun onDisabled() {}
    /**
     * A Modifier.Node's coroutineScope is cancelled when the node is detached; this MainScope,
     * like TapHandlerNode's, is made with the object and never cancelled.
     */
    fun getCoroutineScope(): CoroutineScope = scope
}

fun interface FailureHandler {
    fun onFailure(t: Throwable)
}

class PositionValue(@JvmField val packed: Long)

open class TapHandlerNode {
    private val scope = MainScope()
    fun getCoroutineScope(): CoroutineScope = scope
}

class TapConfig

object TapLocals {
    @JvmField val CURRENT = Any()
}

object NodeLocals {
    /**
     * Always null in this stub, whereas Compose returns the composition local's provided or
     * default value.
     */
    @JvmStatic
    fun currentValueOf(node: Any?, key: Any?): Any? = null
}

class TapCallback(val node: TapHandlerNode, val position: Long)

class TapContinuation(
    node: TapHandlerNode, position: Long, config: TapConfig, callback: TapCallback, completion: Continuation<*>?,
) : DeadBlock()

class ListenerList {
    val registered = ArrayList<Function1<*, *>>()
    fun register(listener: Function1<*, *>) {
        registered.add(listener)
    }
}

open class ListenerNode {
    @JvmField val listeners = ListenerList()
}

class BooleanHolder {
    @JvmField var value = false
}

class KeyInputEvent(@JvmField val nativeEvent: KeyEvent)

class SelectionState {
    @JvmField var cachedX: Float? = null
}

class DeadKeyCombiner {
    @JvmField var deadKey: Int? = null
}

class CommitTextCommand(val text: String, val newCursorPosition: Int)

class KeyCommand(@JvmField val editsText: Boolean)

class KeyMapping {
    fun map(event: KeyEvent): KeyCommand? = null
}

class TextValue(@JvmField val text: String, @JvmField val selection: Long) {
    companion object {
        @JvmStatic
        fun copy(value: TextValue, text: String?, selection: Long, mask: Int) =
            TextValue(text ?: value.text, selection)
    }
}

class PreparedSelection(value: TextValue, offsetMapping: Any?, layout: Any?, state: SelectionState) {
    @JvmField var text: String = value.text
    @JvmField var selection: Long = value.selection
}

object TextRanges {
    @JvmStatic
    fun rangeEquals(a: Long, b: Long) = a == b
}

class TextFieldLayoutState {
    fun layout(): Any? = null
}

class UndoHistory {
    @JvmField var forceSnapshot = false
}

class TextKeyInput {
    @JvmField val selectionState = SelectionState()
    @JvmField var editable = true
    @JvmField val deadKeyCombiner = DeadKeyCombiner()
    @JvmField var value = TextValue("", 0)
    @JvmField val offsetMapping: Any? = null
    @JvmField val fieldState = TextFieldLayoutState()
    @JvmField var onValueChange: Function1<TextValue, Unit> = { value = it }
    @JvmField val undoHistory = UndoHistory()

    fun apply(commands: List<*>) {}
}

class KeyCommandBlock(
    val command: KeyCommand, val input: TextKeyInput, val consumed: BooleanHolder, tag: Byte,
) : (PreparedSelection) -> Unit {
    override fun invoke(selection: PreparedSelection) {}
}
