/*
 * Runs a suspending block as the guard's current mutation while holding the guard's lock. The
 * mutation is installed before the lock is taken and is removed before the lock is released.
 */
package unnamed

/**
 * Runs [block] as the current mutation of [guard] while holding the guard's lock.
 */
class GuardedMutation<R>(
    private val guard: MutationGuard,
    private val block: suspend () -> R,
) {
    suspend fun run(scope: WorkScope): R {
        val job = scope.context.get(ContextKeys.JOB)!! as WorkJob
        val mutation = PriorityMutation(MutationPriority.Default, job)
        guard.install(mutation)
        val lock = guard.lock
        lock.lock()
        try {
            try {
                return block()
            } finally {
                // Clear the slot only while it still holds this mutation.
                val current = guard.current
                // The loop keeps retrying only while the slot still holds this mutation, so a
                // mutation put there by another caller is left in place.
                while (!current.compareAndSet(mutation, null) && current.get() === mutation) {
                }
            }
        } finally {
            lock.unlock(null)
        }
    }
}
