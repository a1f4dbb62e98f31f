/*
 * Runs at most one voice or video call at a time and keeps its state in Compose snapshot values,
 * so the UI recomposes as they change. Incoming calls come from refreshCalls polling the API or
 * from showIncomingCall, which rings, vibrates and posts a call-style notification. placeCall and
 * answerCall each get a JoinResult from the API and end in joinRoom, which builds the media room,
 * connects with the returned url and token, and moves the status to InCall once created.g() is
 * non-empty. leaveCall and failCall tell the server in the background, then releaseCall tears down
 * ringing, notification, room, service and state, returning to Idle.
 */
package unnamed

import android.Manifest
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.media.ToneGenerator
import android.os.Build
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateMap
import android.app.Notification
import unnamed.CallerInfo as Person
import app.dranolin.android.DranoLinApp
import app.dranolin.android.R
import app.dranolin.android.call.CallActivity
import app.dranolin.android.call.CallService
import app.dranolin.android.notify.ActionReceiver
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Everything here goes through app: the API client, notifications, socket, coroutine scope,
 * settings and the foreground flag.
 */
class CallManager(private val app: DranoLinApp) {
    /**
     * A non-null value blocks both a second incoming ring and a new outgoing call; only
     * releaseCall clears it.
     */
    private val currentCall = mutableStateOf<ActiveCall?>(null)
    /**
     * Written only through setCallStatus; the transitions used here are Idle to Incoming, Outgoing
     * or Connecting, then InCall, then back to Idle.
     */
    private val callStatus = mutableStateOf(CallState.Idle)
    private val errorMessage = mutableStateOf<String?>(null)
    private val microphoneEnabled = mutableStateOf(true)
    private val speakerEnabled = mutableStateOf(false)
    private val bluetoothActive = mutableStateOf(false)
    private val cameraPaused = mutableStateOf(true)
    private val reconnecting = mutableStateOf(false)
    /**
     * Zero means the call has not reached InCall yet; markCallStarted sets it once and releaseCall
     * puts it back to zero.
     */
    private val callStartTime = mutableStateOf(0L)
    /**
     * Public so observers get a change signal. It goes up after each successful joinRoom and on
     * every releaseCall, even when the other state ends up unchanged.
     */
    val callCounter = mutableIntStateOf(0)

    /**
     * audioRouter holds the ringing resources: context, vibrator, ringtone, tone generator and
     * ringback job. reset() is called before ringing starts, on answering, on reaching InCall and
     * in releaseCall.
     */
    private val audioRouter =
        CallRinger().apply {
            context = app
            // VibratorManager exists from API 31 (S); older releases use the deprecated Vibrator
            // service. Either lookup may give null, which the vibrate call tolerates through ?.
            vibrator =
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
                    app
                        .getSystemService(VibratorManager::class.java)
                        ?.defaultVibrator
                else @Suppress("DEPRECATION") app.getSystemService(Vibrator::class.java)
        }
    /**
     * Keyed by conversationId rather than call id, so a conversation has at most one entry and a
     * newer call replaces the older one.
     */
    @JvmField val callsByConversationId = SnapshotStateMap<String, CallDetails>()
    /**
     * Set only at the end of joinRoom's setup and cleared in releaseCall; null means no media
     * session.
     */
    private var room: CallRoom? = null
    /**
     * Holds the collector started in joinRoom; releaseCall cancels it so it cannot move the status
     * after teardown.
     */
    private var callJob: Job? = null

    /**
     * Any failure of getActiveCalls returns before state is touched, so a network error never ends
     * or changes the current call.
     */
    suspend fun refreshCalls() {
        val active =
            runCatching { app.api.getActiveCalls() }.getOrNull()
                ?: return
        // Drops conversations the server no longer lists. Example: map {A, B}, server returns B
        // and C, so A is removed here, then B is updated and C added below.
        callsByConversationId.keys.retainAll(active.map { it.call.conversationId }.toSet())
        active.forEach { update ->
            callsByConversationId.put(update.call.conversationId, update.call)
            // This user's own participant entry, or null when the user is not among the
            // participants.
            val mine = update.call.participants.firstOrNull { it.userId == app.userId }
            // Both the call and this user's own entry must be ringing. Repeated polls do not ring
            // twice, because showIncomingCall returns early once a current call is set.
            if (update.call.status == "ringing" &&
                mine?.status == "ringing"
            ) {
                showIncomingCall(update)
            }
        }
        val current = getCurrentCall() ?: return
        // Matched by call id, not conversation id, so a new call in the same conversation does not
        // count as the current one.
        val stillActive = active.any { it.call.id == current.call.id }
        // Released locally without calling leaveCall or failCall, because the server no longer
        // lists the call.
        if (!stillActive && getCallStatus() != CallState.Idle) {
            releaseCall()
        }
    }

    fun showIncomingCall(update: CallUpdate) {
        // Recorded before the guards below, so the map stays current even when nothing rings.
        callsByConversationId.put(update.call.conversationId, update.call)
        // Ignored when another call is in progress, when the call has already ended, or when this
        // user is the caller, as happens when the user's own outgoing call comes back.
        if (getCurrentCall() != null) return
        if (update.call.status == "ended") return
        if (update.caller.id == app.userId) return
        val isGroup = update.conversation.type == "group"
        // In a group the conversation title is shown, otherwise the caller's name. placeCall
        // passes false in the fourth position and this path passes true.
        currentCall.value =
            ActiveCall(
                update.call,
                if (isGroup) update.conversation.title else update.caller.name,
                isGroup,
                true,
                update.caller.name,
            )
        setCallStatus(CallState.Incoming)
        // Clears any earlier ringtone, vibration or ringback so two sources never overlap.
        audioRouter.reset()
        // Vibrate unless the phone is silenced; ring only in normal ringer mode.
        val ringContext = audioRouter.context
        // Falls back to normal mode when AudioManager is unavailable, so a missing service still
        // rings.
        val ringerMode =
            ringContext.getSystemService(AudioManager::class.java)?.ringerMode
                ?: AudioManager.RINGER_MODE_NORMAL
        if (ringerMode != AudioManager.RINGER_MODE_SILENT) {
            try {
                // Waveform timings alternate off and on with repeat index 0: no delay, 700 ms on,
                // 900 ms off, looping until cancelled. In vibrate mode the phone only vibrates. In
                // silent mode it neither vibrates nor rings.
                audioRouter.vibrator?.vibrate(
                    VibrationEffect.createWaveform(longArrayOf(0L, 700L, 900L), 0),
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build(),
                )
            } catch (e: Throwable) {
            }
        }
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            val ringtone =
                RingtoneManager.getRingtone(
                    ringContext,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE),
                )
            if (ringtone != null) {
                ringtone.audioAttributes =
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                // Ringtone.isLooping exists only from API 28; on older releases the ringtone plays
                // once.
                if (Build.VERSION.SDK_INT >= 28) {
                    ringtone.isLooping = true
                }
                try {
                    ringtone.play()
                } catch (e: Throwable) {
                }
            }
            // Stored even when getRingtone returned null, replacing whatever was held before.
            audioRouter.ringtone = ringtone
        }
        val notifications = app.notifications
        val appContext = notifications.context
        val session = update.call
        // The POST_NOTIFICATIONS runtime permission exists only from API 33 (TIRAMISU), so older
        // releases always post. Without the permission, ringing and the foreground activity launch
        // still go ahead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            PermissionCheck.checkSelf(
                appContext,
                Manifest.permission.POST_NOTIFICATIONS,
            ) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            val isGroupCall = update.conversation.type == "group"
            val displayName = (if (isGroupCall) update.conversation.title else update.caller.name)
            // Also used as the full-screen intent below. The three PendingIntents use distinct
            // request codes so none replaces another; FLAG_UPDATE_CURRENT refreshes an existing
            // one in place.
            val contentIntent =
                PendingIntent.getActivity(
                    appContext,
                    21,
                    Intent(appContext, CallActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
            // Same activity as the content intent; only the action string tells an answer tap from
            // a plain open.
            val answerIntent =
                PendingIntent.getActivity(
                    appContext,
                    22,
                    Intent(appContext, CallActivity::class.java)
                        .setAction("app.dranolin.CALL_ANSWER")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
            // Decline goes to a broadcast receiver rather than an activity, so declining does not
            // bring up any UI.
            val declineIntent =
                PendingIntent.getBroadcast(
                    appContext,
                    23,
                    Intent(appContext, ActionReceiver::class.java)
                        .setAction("app.dranolin.DECLINE"),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
            // A blank title would give the Person an empty name, which CallStyle rejects, so a
            // fixed fallback name is used instead.
            val personName = if (displayName.isBlank()) "DranoLin" else displayName
            val person =
                Person.Builder()
                    .setName(personName)
                    .setImportant(true)
                    .build()
            // Posted on the calls channel as ongoing, so it cannot be swiped away. setTimeoutAfter
            // removes it after 60000 ms, one minute. Tag call with id 2 matches the cancel calls
            // in answerCall and releaseCall.
            val notification =
                NotificationCompatBuilder(appContext, "calls")
                    .setSmallIcon(R.drawable.ic_notify)
                    .setColor(-13410059)
                    .setStyle(
                        CallNotificationStyle
                            .forIncomingCall(person, declineIntent, answerIntent)
                            .setIsVideo(session.video),
                    ).setContentTitle(displayName)
                    .setContentText(
                        if (session.video) {
                            "Görüntülü arama"
                        } else {
                            "Sesli arama"
                        },
                    ).setCategory(Notification.CATEGORY_CALL)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setFullScreenIntent(contentIntent, true)
                    .setContentIntent(contentIntent)
                    .setOngoing(true)
                    .setTimeoutAfter(60000)
                    .build()
            try {
                // A SecurityException, for example when the permission is revoked between the
                // check and this call, only drops the notification.
                notifications.manager.notify("call", 2, notification)
            } catch (e: SecurityException) {
            }
        }
        // Launched directly only while the app is in the foreground; otherwise the full-screen
        // intent on the notification is the route to CallActivity.
        if (app.isInForeground) {
            try {
                app.startActivity(Intent(app, CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Returns without error when a call is already current. On API failure it sets errorMessage
     * and leaves the status unchanged.
     */
    suspend fun placeCall(
        peerId: String,
        video: Boolean,
        displayName: String,
        group: Boolean,
    ) {
        if (getCurrentCall() != null) return
        // Clears an earlier error so a new attempt does not show stale text.
        errorMessage.value = null
        val joined: JoinResult =
            try {
                app.api.startCall(peerId, video)
            } catch (e: Exception) {
                // An ApiException supplies its own display text; any other exception gets the
                // fixed fallback message.
                errorMessage.value =
                    (e as? ApiException)?.message ?: "Arama başlatılamadı."
                return
            }
        // When the server already reports the call as active, ringback is skipped and the status
        // goes straight to Connecting instead of Outgoing.
        val alreadyConnected = joined.call.status == "active"
        currentCall.value =
            ActiveCall(joined.call, displayName, group, false, "")
        setCallStatus(
            if (alreadyConnected) {
                CallState.Connecting
            } else {
                CallState.Outgoing
            },
        )
        if (!alreadyConnected) {
            audioRouter.reset()
            // ToneGenerator volume ranges from 0 to 100, so 70 is 70 percent on the voice call
            // stream. A construction failure leaves null instead of throwing.
            audioRouter.toneGenerator =
                runCatching { ToneGenerator(AudioManager.STREAM_VOICE_CALL, 70) }.getOrNull()
            // Launched on the app scope, not this coroutine, so ringback keeps playing while
            // joinRoom runs; it stops only through audioRouter.reset().
            audioRouter.ringbackJob =
                app.scope.launch {
                    audioRouter.playRingback()
                }
        }
        // Uses the server's video flag for the call, not the requested one.
        joinRoom(joined, joined.call.video)
    }

    /**
     * Does nothing without a current call, which is normally the Incoming call set by
     * showIncomingCall.
     */
    suspend fun answerCall() {
        val call = getCurrentCall() ?: return
        // Stops ringing and removes the call notification before the network request, so the UI
        // shows Connecting straight away.
        audioRouter.reset()
        app.notifications.manager.cancel("call", 2)
        setCallStatus(CallState.Connecting)
        val joined: JoinResult =
            try {
                app.api.joinCall(call.call.id)
            } catch (e: Exception) {
                errorMessage.value =
                    (e as? ApiException)?.message ?: "Aramaya bağlanılamadı."
                // On failure everything is released, so the status returns to Idle and the
                // notification stays gone.
                releaseCall()
                return
            }
        // Combines the existing ActiveCall with the call returned by joinCall.
        currentCall.value = ActiveCall.from(call, joined.call)
        joinRoom(joined, joined.call.video)
    }

    /**
     * Builds the whole media stack for one call, creates the room, then connects. Any exception
     * from connect or from enabling the microphone sets an error and fails the call; setup errors
     * before that point propagate to the caller.
     */
    suspend fun joinRoom(
        joined: JoinResult,
        video: Boolean,
    ) {
        val applicationContext = app.applicationContext
        // These capture and publish settings are stored on the defaults object only after the room
        // is built.
        val captureResolution = VideoPreset169.H720.i
        val captureOptions = LocalVideoTrackOptions(captureResolution, 7)
        val encoding = VideoEncoding(2500000, 30)
        val publishOptions = VideoTrackPublishDefaults(encoding, 252)
        val audioOptions = AudioOptions()
        val context = applicationContext.applicationContext
        // Only logs a warning; setup goes on with whatever context was given, and only when the
        // WARN level passes the current threshold.
        if (context !is Application) {
            val minLevel = Logger.minLevel
            val level = LogLevel.WARN
            if (level >= minLevel) {
                Logger.log(level, null, "Application context was not found, this may cause memory leaks.")
            }
        }
        // Wire up the media stack the room depends on.
        val overrides = gq2()
        val httpOverride = hq2(overrides, 6)
        val httpClient = ip0.a(kb4(httpOverride, 8))
        val socketFactory = lm0(httpClient, 13)
        val json = np3.a(b82.k)
        val contextProvider = l3(context)
        val networkInfo = np3.a(hl(contextProvider, 4))
        val signalClient = ip0.a(wk(socketFactory, json, httpClient, networkInfo, 10))
        val rtcInitializer = ip0.a(hl(contextProvider, 2))
        val audioModuleOverride = hm1(overrides, 28)
        val audioModuleCustomizer = hq2(overrides, 5)
        val audioOptionsOverride = hq2(overrides, 0)
        val audioOutputOptions = t8(audioOptionsOverride)
        val audioOutputType = b72(audioOutputOptions, 6)
        val closeableManager = ip0.a(ai0.r)
        val communicationOverride = hq2(overrides, 3)
        val audioManagerProvider = ip0.a(hl(contextProvider, 1))
        val communicationWorkaround =
            ip0.a(iy2(communicationOverride, audioOutputOptions, closeableManager, audioManagerProvider))
        val audioBufferCallback = ip0.a(xn1.o)
        val audioStateCallback = ip0.a(bk1.p)
        val audioDeviceModule =
            ip0.a(
                bi(
                    audioModuleOverride,
                    audioModuleCustomizer,
                    audioOutputType,
                    contextProvider,
                    closeableManager,
                    communicationWorkaround,
                    audioBufferCallback,
                    audioStateCallback,
                ),
            )
        val eglOverride = hq2(overrides, 4)
        val eglBase = ip0.a(lm0(eglOverride, closeableManager, 6))
        val eglContext = lm0(eglBase, 7)
        val encoderOverride = hq2(overrides, 8)
        val videoEncoderFactory = b63(rtcInitializer, eglContext, encoderOverride, 1)
        val decoderOverride = hq2(overrides, 7)
        val videoDecoderFactory = b63(rtcInitializer, eglContext, decoderOverride, 0)
        val peerConnectionOptions = iq2()
        val audioProcessorOverride = hq2(overrides, 1)
        val audioProcessingFactory = ip0.a(lm0(rtcInitializer, audioProcessorOverride))
        val audioProcessingModule = lm0(audioProcessingFactory, 4)
        val peerConnectionSetup =
            ip0.a(
                z53(
                    rtcInitializer,
                    audioDeviceModule,
                    videoEncoderFactory,
                    videoDecoderFactory,
                    peerConnectionOptions,
                    closeableManager,
                    audioProcessingModule,
                ),
            )
        val peerConnectionFactory = ip0.a(lm0(peerConnectionSetup, 9))
        val rtcThread = np3.a(lm0(peerConnectionSetup, 10))
        val transportFactory = iv2(peerConnectionFactory, rtcThread)
        val transportAssistedFactory = jv2(transportFactory)
        val transportFactoryProvider = l3(transportAssistedFactory)
        val engineProvider = lm0()
        val eventBus = ip0.a(b82.v)
        val connectionListener = ip0.a(xf1(engineProvider, eventBus, 1))
        val eventHandler = ip0.a(xf1(engineProvider, eventBus, 0))
        val engine =
            ip0.a(RtcEngineFactory(signalClient, transportFactoryProvider, rtcThread, connectionListener, eventHandler))
        // engineProvider is created empty above and handed to connectionListener and eventHandler
        // before the engine exists. It is filled here, after the engine is built from those
        // listeners, which closes the cycle. If it already holds a value, um2.o() runs and no room
        // is created.
        if (engineProvider.j != null) {
            um2.o()
            return
        }
        engineProvider.j = engine
        val defaultsManager = ip0.a(ak1.c)
        val participantFactoryProvider = lm0()
        val participantBuilder =
            bi(peerConnectionFactory, contextProvider, eglBase, defaultsManager, participantFactoryProvider, rtcThread, 2)
        val participantAssistedFactory = q42(participantBuilder)
        val participantFactory = l3(participantAssistedFactory)
        // Same pattern: participantBuilder gets the empty provider first, and the provider is
        // filled once participantFactory exists.
        if (participantFactoryProvider.j != null) {
            um2.o()
            return
        }
        participantFactoryProvider.j = participantFactory
        val trackFactoryBuilder = l42()
        val trackFactory = l3(trackFactoryBuilder)
        val audioProcessing = lm0(audioProcessingFactory, 3)
        val processorOverride = hq2(overrides, 2)
        val processorOptions = lm0(processorOverride, audioDeviceModule, 2)
        val processingControllerBuilder =
            AudioProcessingControllerFactory(audioProcessing, audioBufferCallback, audioStateCallback, processorOptions, rtcThread)
        val processingControllerFactory = m32(processingControllerBuilder)
        val processingController = l3(processingControllerFactory)
        val peerConnectionSource = a63(peerConnectionFactory)
        val coroutineHost = ip0.a(iy2(engineProvider, closeableManager, eventBus, 13))
        val hostProvider = lm0(coroutineHost, 1)
        val publisherStatsProvider = ip0.a(qf3(engineProvider, hostProvider, 0))
        val subscriberStatsProvider = ip0.a(qf3(engineProvider, hostProvider, 1))
        val trackerProvider = lm0(peerConnectionFactory, 8)
        val videoSettingsProvider = ip0.a(b72(trackerProvider, 25))
        val localParticipantBuilder =
            i42(
                engineProvider,
                peerConnectionFactory,
                contextProvider,
                eglBase,
                trackFactory,
                participantFactoryProvider,
                processingController,
                defaultsManager,
                peerConnectionSource,
                hostProvider,
                connectionListener,
                publisherStatsProvider,
                subscriberStatsProvider,
                videoSettingsProvider,
            )
        val localParticipantFactory = rt1(localParticipantBuilder, 2)
        val audioSwitchFactory = ip0.a(hl(contextProvider, 0))
        val audioHandlerOverride = hm1(overrides, 29)
        val audioHandlerProvider = ip0.a(iy2(audioSwitchFactory, audioHandlerOverride, audioOutputOptions, 4))
        val e2eeFactory = xd0()
        val connectivityFactory = hl(contextProvider, 3)
        val networkCallbackFactory = gx3(connectivityFactory, 15)
        val networkCallbackManager = np3.a(dh4(closeableManager, networkCallbackFactory, 2))
        val regionProviderBuilder = sa2(httpClient, json, 11)
        val regionUrlProviderFactory = rt1(regionProviderBuilder, 16)
        val warmerSource = lm0(rtcThread, 11)
        val warmerBuilder = pa3(warmerSource)
        val connectionWarmer = l3(warmerBuilder)
        val prewarmerSource = lm0(rtcThread, 12)
        val prewarmerBuilder = cb3(prewarmerSource)
        val recordPrewarmer = l3(prewarmerBuilder)
        val connectorBuilder = zz2(signalClient, connectionWarmer, recordPrewarmer)
        val connectorFactory = rt1(connectorBuilder, 17)
        // Values are resolved only after both providers above are filled, because several of them
        // depend on the engine.
        val rtcEngine = engineProvider.get()
        val egl = eglBase.get()
        val defaults = defaultsManager.get()
        val defaultDispatcher = go0.a
        bz0.L(defaultDispatcher)
        val ioDispatcher = xj0.k
        bz0.L(ioDispatcher)
        val audioHandler = audioHandlerProvider.get()
        val closeables = closeableManager.get()
        val workaround = communicationWorkaround.get()
        val processing = audioProcessing.get()
        val sharedObjects = hm1(3)
        val networkCallbacks = networkCallbackManager.get()
        val deviceModule = audioDeviceModule.get()
        httpClient.get()
        val roomExtras = hm1(27)
        val processorSettings = processorOptions.get()
        val host = coroutineHost.get()
        val wrappedHost = qf1(host, 0)
        val sharedHost = coroutineHost.get()
        val events = eventHandler.get()
        val publisherStats = publisherStatsProvider.get()
        val subscriberStats = subscriberStatsProvider.get()
        val videoSettings = videoSettingsProvider.get()
        trackerProvider.get()
        val tracker = xd0()
        // The room is built from the values resolved above; room is not assigned until its
        // settings are applied.
        val created =
            CallRoom(
                context,
                rtcEngine,
                egl,
                localParticipantFactory,
                defaults,
                defaultDispatcher,
                ioDispatcher,
                audioHandler,
                closeables,
                e2eeFactory,
                workaround,
                processing,
                sharedObjects,
                networkCallbacks,
                deviceModule,
                regionUrlProviderFactory,
                roomExtras,
                processorSettings,
                wrappedHost,
                sharedHost,
                events,
                publisherStats,
                subscriberStats,
                connectorFactory,
                videoSettings,
                tracker,
            )
        // Capture and publish defaults are applied before connect, so the first published tracks
        // use them.
        defaults.c = captureOptions
        defaults.d = publishOptions
        created.C = false
        created.E.z = true
        created.D = audioOptions
        room = created
        // Speaker defaults to on for video and off for voice; updateAudioRoute below receives the
        // same flag.
        microphoneEnabled.value = true
        speakerEnabled.value =
            video
        cameraPaused.value =
            true
        reconnecting.value =
            false
        app.foregroundController.start()
        try {
            // Started here and again after a successful connect; a failure to start is ignored
            // either way.
            app.startForegroundService(Intent(app, CallService::class.java))
        } catch (e: Throwable) {
        }
        // The first time created.g() becomes non-empty while the status is Connecting or Outgoing,
        // ringback stops and the status moves to InCall. Later changes do nothing, because the
        // status is no longer one of those two.
        callJob =
            app.scope.launch {
                snapshotFlow { created.g().isNotEmpty() }.collect { hasRemote ->
                    if (hasRemote &&
                        (getCallStatus() == CallState.Connecting || getCallStatus() == CallState.Outgoing)
                    ) {
                        audioRouter.reset()
                        setCallStatus(CallState.InCall)
                        markCallStarted()
                    }
                }
            }
        try {
            // Connects with the url and token from the JoinResult. Any Exception here or in the
            // microphone call lands in the catch below.
            created.connect(joined.url, joined.token, ConnectOptions())
            created.E.G(h54.MICROPHONE, true)
            if (video) {
                // A camera that fails to start does not fail the call.
                try {
                    created.E.G(h54.CAMERA, true)
                } catch (e: Throwable) {
                }
            }
            updateAudioRoute(video)
            // True while the status is still Connecting or Outgoing.
            val stillNotConnecting =
                getCallStatus() ==
                    CallState.Connecting ||
                    getCallStatus() ==
                    CallState.Outgoing
            // Covers the case the collector may not have reached yet: either created.g() is
            // already non-empty, or the call is being joined in Connecting and the server already
            // reported it active.
            if ((stillNotConnecting &&
                    created.g().isNotEmpty()) ||
                (
                    getCallStatus() ==
                        CallState.Connecting &&
                        joined.call.status == "active"
                )
            ) {
                audioRouter.reset()
                setCallStatus(CallState.InCall)
                markCallStarted()
            }
            try {
                app.startForegroundService(Intent(app, CallService::class.java))
            } catch (e: Throwable) {
            }
            // Raised only on the success path; the failure path raises it through releaseCall
            // instead.
            callCounter.intValue += 1
        } catch (e: Exception) {
            // Set before failCall, and releaseCall does not clear errorMessage, so the message
            // stays visible after teardown.
            errorMessage.value = "Bağlantı kurulamadı. İnternetini kontrol et."
            failCall()
        }
    }

    /**
     * The call is captured before releaseCall clears it. The server request runs on the app scope
     * and any failure is dropped; the local teardown does not wait for it.
     */
    fun leaveCall() {
        val call = getCurrentCall() ?: return
        app.scope.launch {
            runCatching { app.api.leaveCall(call.call.id) }
        }
        releaseCall()
    }

    /**
     * Same as leaveCall; the server has no separate endpoint for a failed call.
     */
    fun failCall() {
        val call = getCurrentCall() ?: return
        app.scope.launch {
            runCatching { app.api.leaveCall(call.call.id) }
        }
        releaseCall()
    }

    /**
     * Also runs when nothing is current: state is still reset, the service stopped and callCounter
     * raised.
     */
    fun releaseCall() {
        audioRouter.reset()
        // The notification is cancelled only when a call was current.
        getCurrentCall()?.let {
            app.notifications.manager.cancel("call", 2)
        }
        // The collector is cancelled before the room is dropped, so it cannot set InCall after the
        // status goes back to Idle.
        callJob?.cancel()
        callJob = null
        room?.runCatching { e() }
        room?.runCatching {
            e()
            g.close()
        }
        room = null
        currentCall.value = null
        setCallStatus(CallState.Idle)
        // Microphone, speaker and Bluetooth flags keep their last values; joinRoom sets
        // microphone, speaker, camera and reconnecting again for the next call.
        callStartTime.value = 0L
        reconnecting.value = false
        app.stopService(Intent(app, CallService::class.java))
        // Socket is disconnected only when the app is in the background and either the background
        // setting, which defaults to true, is off or no user is signed in.
        if (!app.isInForeground) {
            if (!app.settings.prefs.getBoolean("background", true) || app.userId == null) {
                app.foregroundController.stop()
            }
        }
        callCounter.intValue += 1
    }

    /**
     * Only the first call counts. Both the collector and joinRoom may call this, and the later
     * call finds a non-zero time and keeps it.
     */
    fun markCallStarted() {
        if (getCallStartTime() == 0L) callStartTime.value = System.currentTimeMillis()
    }

    fun getCurrentCall(): ActiveCall? = currentCall.value

    fun getCallStatus(): CallState = callStatus.value

    fun getMicrophoneEnabled(): Boolean = microphoneEnabled.value

    fun getSpeakerEnabled(): Boolean = speakerEnabled.value

    fun getBluetoothActive(): Boolean = bluetoothActive.value

    fun getCallStartTime(): Long = callStartTime.value

    /** The current call is a video call. */
    val isVideo: Boolean get() = getCurrentCall()?.call?.video == true

    fun getErrorMessage(): String? = errorMessage.value

    fun getCameraPaused(): Boolean = cameraPaused.value

    fun getReconnecting(): Boolean = reconnecting.value

    /** The media room while a call is set up or running. */
    fun getRoom(): CallRoom? = room

    fun hasRoom(): Boolean = room != null

    /** Replaces the current call, e.g. with the server's newer copy of it. */
    fun setCurrentCall(call: ActiveCall?) {
        currentCall.value = call
    }

    fun stopRinging() = audioRouter.reset()

    /** Like leaveCall, for a ringing call this user does not take. */
    fun decline() {
        val call = getCurrentCall() ?: return
        app.scope.launch {
            runCatching { app.api.declineCall(call.call.id) }
        }
        releaseCall()
    }

    suspend fun setMicrophoneEnabled(on: Boolean) {
        val call = room ?: return
        call.E.G(h54.MICROPHONE, on)
        microphoneEnabled.value = on
    }

    /** Publishes or stops the camera; cameraPaused follows. */
    suspend fun setCameraEnabled(on: Boolean) {
        val call = room ?: return
        call.E.G(h54.CAMERA, on)
        cameraPaused.value = !on
    }

    fun setSpeakerEnabled(on: Boolean) {
        speakerEnabled.value = on
        updateAudioRoute(on)
    }

    /**
     * Null when there is no room, no camera track, or when a() is true; otherwise b() is returned
     * when it is a VideoTrack.
     */
    fun getLocalCameraTrack(): VideoTrack? {
        val localCameraTrack =
            room?.E?.v(h54.CAMERA)
        return localCameraTrack
            ?.takeUnless { it.a() }
            ?.b() as?
            VideoTrack
    }

    companion object {
        /**
         * Same lookup as getLocalCameraTrack, for any participant passed in.
         */
        @JvmStatic
        fun getCameraTrack(participant: Participant): VideoTrack? {
            val cameraTrack =
                participant.e(h54.CAMERA)
            return cameraTrack
                ?.takeUnless { it.a() }
                ?.b() as?
                VideoTrack
        }
    }

    /**
     * A plain write with no check of the transition; callers are responsible for the order.
     */
    fun setCallStatus(state: CallState) {
        callStatus.value = state
    }

    /**
     * Does nothing without a room or without call.f. Example: devices [jj, kj, ij] give kj when
     * speakerOn is true and ij when it is false; with only [jj], false falls back to jj.
     */
    fun updateAudioRoute(speakerOn: Boolean) {
        val call = room ?: return
        val audioHandler = call.f ?: return
        val devices = audioHandler.k?.h?.toList() ?: emptyList()
        val device: mj? =
            if (speakerOn) {
                devices.firstOrNull { it is kj }
            } else {
                devices.firstOrNull {
                    it is ij || it is lj
                } ?: (audioHandler.k?.h?.toList() ?: emptyList()).firstOrNull {
                    it is jj
                }
            }
        if (device != null) {
            // Locked on the handler. On the handler's own looper the device is set and applied
            // directly; from any other thread an o7 is posted there instead.
            synchronized(audioHandler) {
                // Select directly on the handler's own thread, otherwise hand it over.
                if (Looper.myLooper() == audioHandler.l?.looper) {
                    val audioSwitch = audioHandler.k
                    if (audioSwitch != null) {
                        Log.d("AS/AudioSwitch", "Selected AudioDevice = $device")
                        audioSwitch.f_2 = device
                        audioSwitch.e(false, device)
                    }
                } else {
                    audioHandler.l?.post(o7(audioHandler, device, 4))
                }
            }
        }
        // Recomputed even when no device matched: true only when the chosen device, or else
        // audioHandler.k?.g_2, is an ij. A posted selection has not reached g_2 yet.
        bluetoothActive.value =
            ((device ?: audioHandler.k?.g_2) is ij)
    }
}
