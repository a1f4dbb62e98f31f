/*
 * The application object: builds and owns the app-wide singletons (settings, session store, REST
 * client, notifier, gateway connection, call manager) and runs the app-level realtime event
 * handler for as long as the process lives.
 */
package app.dranolin.android

import android.app.Application
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.CallManager
import unnamed.ChatApiClient
import unnamed.Conversation
import unnamed.ForegroundController
import unnamed.PushNotifier
import unnamed.RealtimeEventHandler
import unnamed.SessionStore
import unnamed.Settings

class DranoLinApp : Application() {
    /** Id of the signed-in user, or null when nobody is signed in. */
    @JvmField var userId: String? = null
    /** Set while the main activity is started. */
    @JvmField var isInForeground = false
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /** The conversation shown on screen, if any; its messages raise no notification. */
    @JvmField var openChatId: String? = null
    /** Conversations fetched for notifications, by id. */
    @JvmField val conversations: MutableMap<String, Conversation> = ConcurrentHashMap()

    lateinit var settings: Settings
        private set
    lateinit var sessionStore: SessionStore
        private set
    lateinit var api: ChatApiClient
        private set
    lateinit var notifications: PushNotifier
        private set
    lateinit var foregroundController: ForegroundController
        private set
    /** Built on first use: its ringer reads system services. */
    val callManager: CallManager by lazy { CallManager(this) }

    override fun onCreate() {
        super.onCreate()
        settings = Settings(this)
        sessionStore = SessionStore(this)
        api = ChatApiClient(sessionStore)
        notifications = PushNotifier(this)
        foregroundController = ForegroundController(api, scope)
        userId = settings.prefs.getString("uid", null)
        scope.launch { foregroundController.bus.collect(RealtimeEventHandler(this@DranoLinApp, 1)) }
    }
}
