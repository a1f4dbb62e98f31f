/*
 * Puts a new mutation into the guard's slot and cancels the one it displaces. It then runs the
 * block under the guard's lock and clears the slot afterwards. Because the slot is filled before
 * the lock is taken, a newer caller can cancel the job of a block that is still running under the
 * lock.
 */
package unnamed

import java.util.concurrent.CancellationException

/**
 * Replaces the current mutation of [guard], cancelling the previous one, and
 * runs [block] while holding the guard's lock.
 */
class ExclusiveMutation<R>(
    private val guard: SingleMutationGuard,
    private val block: suspend () -> R,
) {
    suspend fun run(scope: WorkScope): R {
        val job = scope.context.get(ContextKeys.JOB)!! as WorkJob
        val mutation = Mutation(job)
        val current = guard.current
        install@ while (true) {
            val previous = current.get()
            if (previous != null) {
                // Both sides of the comparison use the default priority.
                val priority = GuardPriority.Default
                if (priority.compareTo(priority) < 0) {
                    throw CancellationException("Current mutation had a higher priority")
                }
            }
            // The compare-and-set is retried while the slot still holds previous. Once another
            // caller changes the slot, the outer loop reads the new value and starts over.
            do {
                if (current.compareAndSet(previous, mutation)) {
                    if (previous != null) {
                        // The displaced job is cancelled only after a successful swap, so only the
                        // caller that displaced it cancels it.
                        previous.job.cancel(MutationInterruptedException("Mutation interrupted"))
                    }
                    break@install
                }
            } while (current.get() === previous)
        }
        val lock = guard.lock
        // Taking the lock makes this block wait until the displaced holder has released it.
        lock.lock()
        try {
            try {
                return block()
            } finally {
                // Clear the slot only while it still holds this mutation.
                while (!current.compareAndSet(mutation, null) && current.get() === mutation) {
                }
            }
        } finally {
            lock.unlock(null)
        }
    }
}
