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

public final class ActionTask implements Action {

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
            final ChatRepository repository,
            final String peer,
            final ObservableValue recording,
            final ObservableValue errorMsg,
            final ObservableValue lastReplyToId) {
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
            final TaskScope scope,
            final ObservableValue onEnterMotion,
            final ObservableValue onExitMotion,
            final ChatClient client,
            final String peer,
            final ItemList uris) {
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
                ((PopupHost) ctx).show((Action) arg1, (PopupOptions) arg2, (String) arg3, (LayoutSetting) arg4,
                        (DensitySetting) arg5);
                return UnitValue.INSTANCE;
            case 1: {
                AnimatedValue animated = (AnimatedValue) ctx;
                ValueConverter converter = (ValueConverter) arg2;
                MotionSpec spec = (MotionSpec) arg4;
                String label = (String) arg3;
                AnimationTrack track = animated.current;
                StateCell valueState = animated.valueState;
                boolean wasRunning = false;
                boolean changed;
                // The current track is kept only when it has the same converter instance and an
                // equal label. Otherwise a new track starts from the old track's current value, so
                // the value does not jump.
                if (track.converter == converter && Equality.areEqual(track.label, label)) {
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
                    if (!Equality.areEqual(spring.threshold, arg5)) {
                        spec = new SpringSettings(spring.damping, spring.stiffness, arg5);
                    }
                }
                // Any change cancels the running job first. A new job is launched only if the
                // target still differs from the current track's target, so a converter or label
                // change with an unchanged target leaves no job running.
                if (changed) {
                    TaskHandle job = animated.job;
                    if (job != null) {
                        job.cancel(null);
                    }
                    if (!Equality.areEqual(animated.current.targetState.getValue(), target)) {
                        animated.job = Launcher.start(animated.scope, null,
                                new TargetAnimationTask(animated, target, spec, null, (byte) 1), 1);
                    }
                }
                return UnitValue.INSTANCE;
            }
            // Loading is set and the old error is cleared before the request task is launched, so
            // observers see the loading state before the task can report back.
            case 2: {
                ObservableValue loading = (ObservableValue) arg1;
                ObservableValue error = (ObservableValue) arg2;
                loading.setValue(Boolean.TRUE);
                error.setValue(null);
                Launcher.start((TaskScope) ctx, null, new ClientRequestTask((ChatClient) arg3, (ObservableValue) arg4,
                        (ObservableValue) arg5, error, loading, null), 3);
                return UnitValue.INSTANCE;
            }
            case 3:
                return startRecording((Context) ctx, (PermissionLauncher) arg1, (ChatClient) arg2,
                        (VoiceRecorder) arg3, (ObservableValue) arg4, (ObservableValue) arg5);
            case 4:
                return stopRecording((VoiceRecorder) ctx, (ChatRepository) arg1, (String) arg3,
                        (ObservableValue) arg2, (ObservableValue) arg5, (ObservableValue) arg4);
            case 5:
                return launchListTask((TaskScope) ctx, (ObservableValue) arg1, (ObservableValue) arg2,
                        (ChatClient) arg3, (ItemList) arg4, (ObservableValue) arg5);
            case 6:
                return launchPeerTask((TaskScope) ctx, (ObservableValue) arg1, (ObservableValue) arg2,
                        (ChatClient) arg4, (String) arg3, (ItemList) arg5);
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
                if (!Equality.areEqual(holder.key, key)) {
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
                return UnitValue.INSTANCE;
            }
        }
    }

    private static UnitValue launchPeerTask(TaskScope scope, final ObservableValue onEnterMotion, final ObservableValue onExitMotion, final ChatClient client, final String peer, final ItemList uris) {
        onEnterMotion.setValue(true);
        onExitMotion.setValue(null);
        Launcher.start(scope, null, new PeerRequestTask(client, peer, uris, onExitMotion, onEnterMotion, null, (byte) 7), 3);
        return UnitValue.INSTANCE;
    }

    private static UnitValue launchListTask(TaskScope scope, final ObservableValue onEnterMotion, final ObservableValue onExitMotion, final ChatClient client, final ItemList allowedOrigins, final ObservableValue onStateChanged) {
        onEnterMotion.setValue(true);
        onExitMotion.setValue(null);
        Launcher.start(scope, null, new ClientRequestTask(client, allowedOrigins, onStateChanged, onExitMotion, onEnterMotion, null), 3);
        return UnitValue.INSTANCE;
    }

    private static UnitValue startRecording(Context context, PermissionLauncher permLauncher, ChatClient client,
                                VoiceRecorder recorder, ObservableValue recording, ObservableValue errorMsg) {

        // Only a check result of 0 starts recording. Any other result asks the launcher for
        // RECORD_AUDIO and leaves the recording flag untouched.
        if (PermissionChecks.check(context, "android.permission.RECORD_AUDIO") == 0) {
            try {
                // An active call's audio is switched off before the recorder starts.
                CallSession call = (CallSession) client.callState.current;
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
            permLauncher.request("android.permission.RECORD_AUDIO");
        }
        return UnitValue.INSTANCE;
    }

    private static UnitValue stopRecording(VoiceRecorder recorder, final ChatRepository repository, final String peer, ObservableValue recording, ObservableValue lastReplyToId, ObservableValue errorMsg) {

        // The UI flag is cleared first, even when no recorder is active.
        recording.setValue(false);

        MediaRecorder recorderLocal = recorder.mediaRecorder;
        Attachment attachment = null;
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
                        snap = NoItems.INSTANCE;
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
                    attachment = new Attachment(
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
        return UnitValue.INSTANCE;
    }

}
