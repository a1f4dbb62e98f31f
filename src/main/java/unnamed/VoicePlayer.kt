/*
 * Plays voice messages, one at a time. `current` is the running playback: it is paused while a
 * voice message is being recorded and ended when the view model is cleared.
 */
package unnamed

import android.media.MediaPlayer
import java.io.File

class VoicePlayer(private val media: MediaCache) {
    @JvmField var current: Playback? = null

    /** Ends the running playback and plays [file], or the attachment [id] fetched through the cache. */
    suspend fun play(id: String, file: File?): Playback {
        current?.end()
        val source = file?.takeIf(File::exists) ?: media.fetchToCache(id, false)
        val playback = Playback(MediaPlayer().apply {
            setDataSource(source.path)
            prepare()
        })
        playback.player.setOnCompletionListener {
            playback.end()
            if (current === playback) current = null
        }
        current = playback
        playback.setAudioActive(true)
        return playback
    }
}

/** One playing voice message. */
class Playback(internal val player: MediaPlayer) {
    private var ended = false

    fun end() {
        if (ended) return
        ended = true
        player.release()
    }

    /** Resumes (true) or pauses (false) the sound. */
    fun setAudioActive(active: Boolean) {
        if (ended) return
        if (active) player.start() else if (player.isPlaying) player.pause()
    }
}
