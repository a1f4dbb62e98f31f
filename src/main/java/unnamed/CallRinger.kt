/*
 * Holds what a ringing call uses: the vibrator and ringtone of an incoming call, and the tone
 * generator and ringback loop of an outgoing one. reset() stops and drops all of them.
 */
package unnamed

import android.content.Context
import android.media.Ringtone
import android.media.ToneGenerator
import android.os.Vibrator
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class CallRinger {
    lateinit var context: Context
    var vibrator: Vibrator? = null
    var ringtone: Ringtone? = null
    var toneGenerator: ToneGenerator? = null
    var ringbackJob: Job? = null

    fun reset() {
        runCatching { vibrator?.cancel() }
        runCatching { ringtone?.stop() }
        ringtone = null
        ringbackJob?.cancel()
        ringbackJob = null
        runCatching { toneGenerator?.release() }
        toneGenerator = null
    }

    /** One second of ringback tone every four seconds until cancelled. */
    suspend fun playRingback() {
        while (true) {
            runCatching { toneGenerator?.startTone(ToneGenerator.TONE_SUP_RINGTONE, 1000) }
            delay(4000)
        }
    }
}
