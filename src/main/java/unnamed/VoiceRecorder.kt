/*
 * Records a voice note from the microphone into an AAC/MPEG-4 file in the cache folder, sampling
 * the recorder's peak amplitude every 100 ms while it runs. ActionTask tag 4 stops it and turns
 * the file and the amplitudes into an OutgoingFile.
 */
package unnamed

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper
import java.io.File

class VoiceRecorder(private val context: Context) {
    @JvmField var mediaRecorder: MediaRecorder? = null
    @JvmField var startedAt: Long = 0L
    @JvmField var outputFile: File? = null
    @JvmField val amplitudes = ArrayList<Int>()

    private val handler = Handler(Looper.getMainLooper())
    private val sampler = object : Runnable {
        override fun run() {
            val recorder = mediaRecorder ?: return
            amplitudes.add(runCatching { recorder.maxAmplitude }.getOrDefault(0))
            handler.postDelayed(this, SAMPLE_MS)
        }
    }

    fun start() {
        val file = File.createTempFile("voice-", ".m4a", context.cacheDir)
        @Suppress("DEPRECATION")
        val recorder = if (Build.VERSION.SDK_INT >= 31) MediaRecorder(context) else MediaRecorder()
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setOutputFile(file.path)
            recorder.prepare()
            recorder.start()
        } catch (e: Exception) {
            recorder.release()
            file.delete()
            throw e
        }
        outputFile = file
        amplitudes.clear()
        startedAt = System.currentTimeMillis()
        mediaRecorder = recorder
        handler.removeCallbacks(sampler)
        handler.postDelayed(sampler, SAMPLE_MS)
    }

    private companion object {
        const val SAMPLE_MS = 100L
    }
}
