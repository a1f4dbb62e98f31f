/*
 * Countdown before another e-mail code may be requested: remainingSeconds() is snapshot state, so the
 * verify screen recomposes every second; restart() begins a new countdown. It stops when the screen
 * that remembers it leaves the composition.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

class ResendTimer(seconds: Int) : RememberObserver {
    private val remaining = mutableStateOf(0, structuralEqualityPolicy())
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            remaining.value = remaining.value - 1
            if (remaining.value > 0) handler.postDelayed(this, 1000L)
        }
    }

    init {
        restart(seconds)
    }

    fun remainingSeconds(): Int = remaining.value

    fun restart(seconds: Int) {
        handler.removeCallbacks(tick)
        remaining.value = seconds
        if (seconds > 0) handler.postDelayed(tick, 1000L)
    }

    override fun onRemembered() {}

    override fun onForgotten() = handler.removeCallbacks(tick)

    override fun onAbandoned() = handler.removeCallbacks(tick)
}
