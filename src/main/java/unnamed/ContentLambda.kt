/*
 * CallActivity's root content (tag 6, the call screen): the call's title and status (a running
 * timer once in the call), answer and decline while it rings, otherwise the participant tiles,
 * the microphone, camera and speaker toggles and hang-up. From the same state it holds the
 * proximity wake lock during a voice call and closes the activity when the call is over.
 */
package unnamed

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableLongStateOf
import app.dranolin.android.call.CallActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ContentLambda(private val activity: CallActivity, private val tag: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        val app = AppAccess.from(activity)
        val calls = app.callManager
        val status = calls.getCallStatus()
        val call = calls.getCurrentCall()
        val video = call?.call?.video == true
        // Raised when a room is set up or dropped.
        calls.callCounter.intValue
        val wake = !video && status != CallState.Idle && status != CallState.Incoming
        if (composer.changed(wake)) activity.updateWakeLock(wake)
        // A call being placed from here starts out Idle, so only its end (or no call) closes the screen.
        val begun = composer.remember { booleanArrayOf(false) } as BooleanArray
        if (status != CallState.Idle) begun[0] = true
        else if ((begun[0] || !activity.callStarting) && !activity.isFinishing) activity.finish()

        val statusText = when (status) {
            CallState.Incoming -> if (video) "Gelen görüntülü arama" else "Gelen sesli arama"
            CallState.Outgoing -> "Çalıyor…"
            CallState.Connecting -> "Bağlanıyor…"
            CallState.InCall -> if (calls.getReconnecting()) "Yeniden bağlanıyor…" else elapsed(composer, calls.getCallStartTime())
            CallState.Idle -> if (begun[0] || calls.getErrorMessage() != null) "Arama sona erdi" else "Aranıyor…"
        }
        val title = call?.title ?: activity.intent?.getStringExtra("title").orEmpty()
        AuthUiKt.title(title.ifBlank { "DranoLin" }, statusText, composer, 0)
        AuthUiKt.errorMessage(calls.getErrorMessage(), composer, 0)
        when (status) {
            CallState.Incoming -> {
                button(composer, "Cevapla") { activity.requestPermissions(AnswerCallAction(activity, 0), video) }
                button(composer, "Reddet") { calls.decline() }
            }
            CallState.Idle -> AuthUiKt.textButton("Geri dön", { activity.finish() }, 0L, composer, 0, 1)
            else -> {
                val room = calls.getRoom()
                if (room != null) {
                    val people = room.g()
                    LazyListBuilder.lazyColumn(composer) { b: LazyListBuilder ->
                        b.items(people.size, null, null, ItemListContent(people, calls, room))
                    }
                    val self = calls.getLocalCameraTrack()
                    if (self != null) VideoTrackKt.VideoTrackView(room, self, true, ModifierDefaults.base, composer, 0)
                }
                val mic = calls.getMicrophoneEnabled()
                button(composer, if (mic) "Mikrofonu kapat" else "Mikrofonu aç") {
                    app.scope.launch { calls.setMicrophoneEnabled(!mic) }
                }
                if (video) {
                    val camera = !calls.getCameraPaused()
                    button(composer, if (camera) "Kamerayı kapat" else "Kamerayı aç") {
                        app.scope.launch { calls.setCameraEnabled(!camera) }
                    }
                }
                val speaker = calls.getSpeakerEnabled()
                button(composer, if (speaker) "Hoparlörü kapat" else "Hoparlörü aç") { calls.setSpeakerEnabled(!speaker) }
                if (calls.getBluetoothActive()) {
                    TextKt.text("Bluetooth kulaklık", ModifierDefaults.base, 0L, 0L, null, null, 0L, null, 0L, 0, true, 1, 1, null, composer, 0, 0, 0)
                }
                button(composer, "Kapat") { calls.leaveCall() }
            }
        }
        return Unit
    }
}

private fun button(composer: Composer, text: String, onClick: () -> Unit) =
    AuthUiKt.primaryButton(text, onClick, false, true, ModifierDefaults.base, composer, 0, 0)

/** Time since the call started, as mm:ss (h:mm:ss after an hour), ticking every second. */
private fun elapsed(composer: Composer, start: Long): String {
    composer.startGroup("timer")
    val now = (composer.remember { Ticker() } as Ticker).now.longValue
    composer.end(false)
    val s = if (start == 0L) 0L else ((now - start) / 1000).coerceAtLeast(0L)
    return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60) else "%02d:%02d".format(s / 60, s % 60)
}

/** The clock of the call timer, running while it is in the composition. */
private class Ticker : RememberObserver {
    val now = mutableLongStateOf(System.currentTimeMillis())
    private var job: Job? = null

    override fun onRemembered() {
        job = MainScope().launch {
            while (true) {
                delay(1000)
                now.longValue = System.currentTimeMillis()
            }
        }
    }

    override fun onForgotten() { job?.cancel() }
    override fun onAbandoned() { job?.cancel() }
}
