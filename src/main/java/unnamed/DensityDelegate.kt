/*
 * Wraps a Compose Density and forwards every unit conversion to it, adding a mutex gate that
 * coroutines can wait on. awaitReady takes the lock and clears both flags. awaitIdle suspends
 * while the lock is held. close marks the delegate closed and releases the lock, which wakes those
 * waiters.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import kotlinx.coroutines.sync.Mutex

class DensityDelegate(private val delegate: Density) : Density {

    private var closed = false
    private var active = false
    private val waiters = Mutex()

    override val density: Float get() = delegate.density
    override val fontScale: Float get() = delegate.fontScale

    /**
     * Each conversion runs in the wrapped density's scope, so results follow its density and
     * fontScale.
     */
    override fun Dp.toPx(): Float = with(delegate) { this@toPx.toPx() }
    override fun Float.toDp(): Dp = with(delegate) { this@toDp.toDp() }
    override fun TextUnit.toPx(): Float = with(delegate) { this@toPx.toPx() }
    override fun TextUnit.toDp(): Dp = with(delegate) { this@toDp.toDp() }
    override fun Dp.roundToPx(): Int = with(delegate) { this@roundToPx.roundToPx() }
    override fun Dp.toSp(): TextUnit = with(delegate) { this@toSp.toSp() }
    override fun Float.toSp(): TextUnit = with(delegate) { this@toSp.toSp() }
    override fun DpSize.toSize(): Size = with(delegate) { this@toSize.toSize() }
    override fun Size.toDpSize(): DpSize = with(delegate) { this@toDpSize.toDpSize() }
    override fun Int.toDp(): Dp = with(delegate) { this@toDp.toDp() }

    fun close() {
        closed = true
        // The check avoids unlocking a free mutex, which throws IllegalStateException.
        if (waiters.isLocked) waiters.unlock()
    }

    suspend fun awaitReady() {
        waiters.lock()
        closed = false
        active = false
    }

    // Suspends until the held lock is released, then reports whether it was closed.
    suspend fun awaitIdle(): Boolean {
        // If the delegate is already closed or active, it returns at once without touching the
        // lock.
        if (!closed && !active) {
            waiters.lock()
            waiters.unlock()
        }
        return closed
    }
}
