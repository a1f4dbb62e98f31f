// Declarations for the argument types of composables that only CoroutineCallSite's and
// DataLoadTask's dead lambdas name (no caller builds them).
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ActionRecord
class d43
class i34
class z60

/** A content block: a(item, composer, changed). */
open class a74 {
    open fun a(item: Any?, composer: Composer, changed: Int) {}
}

/** A list item with its label. */
class LabeledItem(@JvmField val label: String)

/** A page cursor. */
class Pager

/** Raw form of a suspend block (a Function2 taking the scope and a continuation). */
abstract class DeadBlock : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? = Unit
}

class SelectionContinuation(
    vm: SessionViewModel, item: LabeledItem, payload: MutableState<*>, state: MutableState<*>, completion: Continuation<*>?, tag: Byte,
) : DeadBlock()

class RepositoryContinuation(
    vm: SessionViewModel, repository: MessageRepository, pager: Pager, state: MutableState<*>, completion: Continuation<*>?,
) : DeadBlock()

class ContextContinuation(
    context: Context, vm: SessionViewModel, message: MessageInfo, state: MutableState<*>, completion: Continuation<*>?, tag: Byte,
) : DeadBlock()
