/*
 * Runs one of several UI actions chosen by a byte tag, casting the context object and five untyped
 * arguments to the types each branch needs. The convenience constructors place their arguments
 * into arg1 to arg5 in the order the matching branch reads them back, so changing either side
 * alone breaks the casts. The branches show a popup, retarget an animation, launch chat client
 * requests, start and stop a voice recording that becomes an attachment, and refresh a stored
 * value's registration.
 */
package unnamed;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class ActionTask implements Function0 {

    // selects which of the bodies below this instance runs
    public final byte tag;

    public final Object ctx;
    public final Object arg1, arg2, arg3, arg4, arg5;

    public ActionTask(
            final Object ctx,
            final Object arg1,
            final Object arg2,
            final Object arg3,
            final Object arg4,
            final Object arg5,
            final byte tag) {
        this.tag = tag;
        this.ctx = ctx;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
    }

    /**
     * Tag 4: recording goes to arg2, peer to arg3, errorMsg to arg4 and lastReplyToId to arg5,
     * which is how case 4 reads them back.
     */
    public ActionTask(
            final VoiceRecorder recorder,
            final MessageRepository repository,
            final String peer,
            final MutableState recording,
            final MutableState errorMsg,
            final MutableState lastReplyToId) {
        this(recorder,
                repository,
                recording,
                peer,
                errorMsg,
                lastReplyToId, (byte) 4);
    }

    /**
     * Tag 6: peer is stored in arg3 and client in arg4, the reverse of the parameter order, to
     * match the casts in case 6.
     */
    public ActionTask(
            final CoroutineScope scope,
            final MutableState onEnterMotion,
            final MutableState onExitMotion,
            final SessionViewModel client,
            final String peer,
            final List uris) {
        this(scope,
                onEnterMotion,
                onExitMotion,
                peer,
                client,
                uris,
                (byte) 6);
    }

    /**
     * Tag 1: case 1 uses arg1 as the animation target, arg2 as the converter, arg3 as the label,
     * arg4 as the motion spec and arg5 as the spring threshold.
     */
    public ActionTask(AnimatedValue scope, Object enable, ValueConverter onAction, MotionSpec colorModel, Object action, String orientation) {
        this((Object) scope, enable, onAction, orientation, colorModel, action, (byte) 1);
    }

    @Override
    public Object invoke() {
        switch (tag) {
            case 0:
                ((PopupHost) ctx).show((Function0) arg1, (PopupOptions) arg2, (String) arg3, (LayoutSetting) arg4,
                        (DensitySetting) arg5);
                return Unit.INSTANCE;
            case 1: {
                AnimatedValue animated = (AnimatedValue) ctx;
                ValueConverter converter = (ValueConverter) arg2;
                MotionSpec spec = (MotionSpec) arg4;
                String label = (String) arg3;
                AnimationTrack track = animated.current;
                MutableState valueState = animated.valueState;
                boolean wasRunning = false;
                boolean changed;
                // The current track is kept only when it has the same converter instance and an
                // equal label. Otherwise a new track starts from the old track's current value, so
                // the value does not jump.
                if (track.converter == converter && Intrinsics.areEqual(track.label, label)) {
                    changed = false;
                } else {
                    AnimationTrack previous = animated.current;
                    wasRunning = (Boolean) previous.runningState.getValue();
                    Object currentValue = previous.currentValue();
                    AnimationTrack next = animated.current = new AnimationTrack(currentValue, converter, arg5, label);
                    // The shared value state moves to the new track only if it was following the
                    // old one; a state pointing elsewhere is left alone.
                    if ((TrackState) valueState.getValue() == previous.state) {
                        valueState.setValue(next.state);
                    }
                    changed = true;
                }
                Object targetValue = animated.current.targetState.getValue();
                Object target = arg1;
                // A different target also counts as a change, even when the track was kept.
                if (!target.equals(targetValue)) {
                    if (!wasRunning) {
                        ((Boolean) animated.current.runningState.getValue()).booleanValue();
                    }
                    changed = true;
                }
                // A non-null arg5 replaces the spring threshold by rebuilding the SpringSettings
                // with the same damping and stiffness. Other spec types are used as given.
                if (arg5 != null && spec instanceof SpringSettings) {
                    SpringSettings spring = (SpringSettings) spec;
                    if (!Intrinsics.areEqual(spring.threshold, arg5)) {
                        spec = new SpringSettings(spring.damping, spring.stiffness, arg5);
                    }
                }
                // Any change cancels the running job first. A new job is launched only if the
                // target still differs from the current track's target, so a converter or label
                // change with an unchanged target leaves no job running.
                if (changed) {
                    Job job = animated.job;
                    if (job != null) {
                        job.cancel(null);
                    }
                    if (!Intrinsics.areEqual(animated.current.targetState.getValue(), target)) {
                        animated.job = BuildersKt.launch(animated.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new TargetAnimationTask(animated, target, spec, null, (byte) 1));
                    }
                }
                return Unit.INSTANCE;
            }
            // Loading is set and the old error is cleared before the request task is launched, so
            // observers see the loading state before the task can report back.
            case 2: {
                MutableState loading = (MutableState) arg1;
                MutableState error = (MutableState) arg2;
                loading.setValue(Boolean.TRUE);
                error.setValue(null);
                BuildersKt.launch((CoroutineScope) ctx, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClientRequestTask((SessionViewModel) arg3, (MutableState) arg4,
                        (MutableState) arg5, error, loading, null));
                return Unit.INSTANCE;
            }
            case 3:
                return startRecording((Context) ctx, (ResultLauncher) arg1, (SessionViewModel) arg2,
                        (VoiceRecorder) arg3, (MutableState) arg4, (MutableState) arg5);
            case 4:
                return stopRecording((VoiceRecorder) ctx, (MessageRepository) arg1, (String) arg3,
                        (MutableState) arg2, (MutableState) arg5, (MutableState) arg4);
            case 5:
                return launchListTask((CoroutineScope) ctx, (MutableState) arg1, (MutableState) arg2,
                        (SessionViewModel) arg3, (List) arg4, (MutableState) arg5);
            case 6:
                return launchPeerTask((CoroutineScope) ctx, (MutableState) arg1, (MutableState) arg2,
                        (SessionViewModel) arg4, (String) arg3, (List) arg5);
            // Any tag above 6 lands here and updates a StoredValueHolder.
            default: {
                StoredValueHolder holder = (StoredValueHolder) ctx;
                ValueSaver saver = (ValueSaver) arg1;
                ValueRegistry registry = (ValueRegistry) arg2;
                String key = (String) arg3;
                Object[] inputs = (Object[]) arg5;
                boolean registryChanged = false;
                boolean changed = true;
                if (holder.registry != registry) {
                    holder.registry = registry;
                    registryChanged = true;
                }
                // changed ends true when the key differs or the registry is a different instance.
                // With the same key and the same registry it stays false.
                if (!Intrinsics.areEqual(holder.key, key)) {
                    holder.key = key;
                } else {
                    changed = registryChanged;
                }
                holder.saver = saver;
                holder.value = arg4;
                holder.inputs = inputs;
                RegistryEntry entry = holder.entry;
                // Only a holder that already has an entry is re-registered; a holder that was
                // never registered is not registered here.
                if (entry != null && changed) {
                    ((RegistryEntryImpl) entry).unregister();
                    holder.entry = null;
                    holder.register();
                }
                return Unit.INSTANCE;
            }
        }
    }

    private static Unit launchPeerTask(CoroutineScope scope, final MutableState onEnterMotion, final MutableState onExitMotion, final SessionViewModel client, final String peer, final List uris) {
        onEnterMotion.setValue(true);
        onExitMotion.setValue(null);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PeerRequestTask(client, peer, uris, onExitMotion, onEnterMotion, null, (byte) 7));
        return Unit.INSTANCE;
    }

    private static Unit launchListTask(CoroutineScope scope, final MutableState onEnterMotion, final MutableState onExitMotion, final SessionViewModel client, final List allowedOrigins, final MutableState onStateChanged) {
        onEnterMotion.setValue(true);
        onExitMotion.setValue(null);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClientRequestTask(client, allowedOrigins, onStateChanged, onExitMotion, onEnterMotion, null));
        return Unit.INSTANCE;
    }

    private static Unit startRecording(Context context, ResultLauncher permLauncher, SessionViewModel client,
                                VoiceRecorder recorder, MutableState recording, MutableState errorMsg) {

        // Only a check result of 0 starts recording. Any other result asks the launcher for
        // RECORD_AUDIO and leaves the recording flag untouched.
        if (context.checkSelfPermission("android.permission.RECORD_AUDIO") == 0) {
            try {
                // A playing voice message is paused before the recorder starts.
                Playback call = client.player.current;
                if (call != null) {
                    call.setAudioActive(false);
                }
                recorder.start();
                recording.setValue(true);
            } catch (Exception e) {
                // Any exception from pausing call audio or starting the recorder becomes a fixed
                // error text, and recording is not set to true.
                errorMsg.setValue("Mikrofon başlatılamadı.");
            }
        } else {
            permLauncher.launch("android.permission.RECORD_AUDIO");
        }
        return Unit.INSTANCE;
    }

    private static Unit stopRecording(VoiceRecorder recorder, final MessageRepository repository, final String peer, MutableState recording, MutableState lastReplyToId, MutableState errorMsg) {

        // The UI flag is cleared first, even when no recorder is active.
        recording.setValue(false);

        MediaRecorder recorderLocal = recorder.mediaRecorder;
        OutgoingFile attachment = null;
        if (recorderLocal != null) {
            // Duration is wall-clock time since startedAt. For example, a start at 1000 and a stop
            // at 1500 gives 500 ms, which is under the 800 ms limit, so the file is discarded.
            long duration = recorderLocal == null ? 0L : System.currentTimeMillis() - recorder.startedAt;
            // Clearing the field before stopping means a second call finds no recorder and ends
            // with the short-recording error instead of stopping the recorder twice.
            recorder.mediaRecorder = null;
            boolean recorderLocalHasError = false;
            // A failing stop is recorded as a flag rather than thrown, and release still runs
            // afterwards.
            try {
                recorderLocal.stop();
            } catch (Throwable e) {
                recorderLocalHasError = true;
            }
            recorderLocal.release();
            final File outputFile = recorder.outputFile;
            if (outputFile != null) {
                // failed recordings and those shorter than 800 ms are discarded
                final boolean tooShort = recorderLocalHasError || duration < 800L;
                if (tooShort) {
                    outputFile.delete();
                } else {
                    final Integer durationMs = (int) duration;
                    final ArrayList waveSource = recorder.amplitudes;
                    final List snap;
                    if (waveSource.isEmpty()) {
                        snap = CollectionsKt.emptyList();
                    } else {
                        // reduce the amplitudes to 48 bars, keeping each bucket's peak
                        final List<Integer> bars = new ArrayList<>(48);
                        int index = 0;
                        while (index < 48) {
                            // Bucket index covers size*index/48 up to size*(index+1)/48, widened
                            // to at least one element and capped at size. With 100 amplitudes
                            // bucket 0 is 0..2. With 10 amplitudes bucket 0 is 0..1 and bucket 47
                            // is 9..10, so short recordings repeat values and still fill 48 bars.
                            final int from = ((waveSource.size() * index) / 48);
                            index++;
                            final int to = Math.min(Math.max(from + 1, ((waveSource.size() * index) / 48)), waveSource.size());
                            Iterator it = waveSource.subList(from, to).iterator();
                            Comparable peak = null;
                            if (it.hasNext()) {
                                // The peak is the largest value by compareTo within the bucket.
                                peak = (Comparable) it.next();
                                while (it.hasNext()) {
                                    Comparable candidate = (Comparable) it.next();
                                    if (peak.compareTo(candidate) < 0) {
                                        peak = candidate;
                                    }
                                }
                            }
                            final Integer amplitude = (Integer) peak;
                            bars.add(amplitude != null ? amplitude.intValue() : 0);
                        }
                        snap = bars;
                    }

                    // The recorded duration and the 48-bar waveform go into the attachment; the
                    // waveform is an empty list when no amplitudes were captured.
                    attachment = new OutgoingFile(
                            outputFile,
                            "voice",
                            "audio/mp4",
                            "sesli-mesaj.m4a",
                            null,
                            null,
                            durationMs,
                            snap,
                            null,
                            304);
                }
            }
        }
        // A null attachment covers every failure path: no recorder, no output file, a failed stop,
        // or a recording under 800 ms.
        if (attachment == null) {
            errorMsg.setValue("Kayıt çok kısa.");
        } else {
            // The message is sent with empty text and the current reply target, which is then
            // cleared so the next message is not a reply.
            repository.sendAttachment(peer, attachment, "", (MessageInfo) lastReplyToId.getValue());
            lastReplyToId.setValue(null);
        }
        return Unit.INSTANCE;
    }

}
