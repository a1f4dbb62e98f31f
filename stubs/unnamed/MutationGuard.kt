// Declaration for Compose's MutatorMutex pieces (MutatePriority, Mutator, the guard, MutationInterruptedException).
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

typealias WorkJob = Job

/** The receiver of `coroutineScope {}` as the mutations see it. */
interface WorkScope {
    val context: CoroutineContext
}

object ContextKeys {
    val JOB: CoroutineContext.Key<Job> = Job
}

enum class MutationPriority { Default, UserInput, PreventUserInput }

typealias GuardPriority = MutationPriority

class PriorityMutation(val priority: MutationPriority, val job: Job) {
    constructor(job: Job) : this(MutationPriority.Default, job)
}

typealias Mutation = PriorityMutation

class MutationInterruptedException(message: String) : CancellationException(message)

class MutationGuard {
    val current = AtomicReference<PriorityMutation?>(null)
    val lock = Mutex()

    /** Displaces a mutation of equal or lower priority and cancels its job. */
    fun install(mutation: PriorityMutation) {
        while (true) {
            val old = current.get()
            if (old != null && mutation.priority < old.priority) {
                throw CancellationException("Current mutation had a higher priority")
            }
            if (current.compareAndSet(old, mutation)) {
                old?.job?.cancel(MutationInterruptedException("Mutation interrupted"))
                return
            }
        }
    }
}

typealias SingleMutationGuard = MutationGuard
