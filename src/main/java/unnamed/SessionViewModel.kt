/*
 * Holds the signed-in session and the services built from the application: API client, push
 * notifier, media cache, call manager and message repository. Auth and user are exposed as
 * observable state. On creation the account load flows through setUser, which picks an auth state
 * and then lets updateBackgroundService decide whether the foreground controller and PushService
 * run. setUser, logout and updateBackgroundService share app.userId and the "uid" and "background"
 * preferences. pendingLink and pendingChatId only take effect if they are set before setUser runs
 * for a verified account.
 */
package unnamed

import android.app.Application
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.launch

import app.dranolin.android.DranoLinApp
import app.dranolin.android.notify.PushService

class SessionViewModel(application: Application) : BaseViewModel() {
    val app = application as DranoLinApp
    val apiClient = app.api
    val pushNotifier = app.notifications
    val foregroundController = app.foregroundController
    val mediaCache = MediaCache(application, apiClient)
    @JvmField val player = VoicePlayer(mediaCache)
    /**
     * The repository asks for the current user id on each use, so it follows later sign-ins.
     */
    val chatRepository = MessageRepository(apiClient, foregroundController, viewModelScope, {
        currentUser?.id
    }).apply { mediaCache = this@SessionViewModel.mediaCache }

    val authState = mutableStateOf<AuthState>(AuthLoading)
    val userState = mutableStateOf<Account?>(null)
    val pendingCallState = mutableStateOf<Any?>(null)

    init {
        // A request still under way when the user logged out must not turn the login form into the sign-up form.
        apiClient.onSessionExpired = { if (currentUser != null) setUser(null) }
        authState.value = AuthLoading
        // The load runs asynchronously, so authState stays AuthLoading until it returns; a null
        // account then gives AuthSignedOut.
        viewModelScope.launch { setUser(apiClient.loadAccount()) }
    }

    val backgroundEnabled = mutableStateOf(app.settings.prefs.getBoolean("background", true))

    val inForeground: Boolean get() = app.isInForeground
    @JvmField var pendingChatId: String? = null
    @JvmField var pendingLink: String? = null

    val currentUser: Account?
        get() = userState.value

    override fun onCleared() {
        val call = player.current
        if (call != null) call.end()
        player.current = null
    }

    fun onAuthChanged(auth: AuthState) {
        // Both fields get the chat id only for AuthChat, and any other state sets them to null.
        chatRepository.openChatId = (auth as? AuthChat)?.chatId
        app.openChatId = (auth as? AuthChat)?.chatId
        if (auth is AuthChat) {
            chatRepository.markRead(auth.chatId)
            app.notifications.clear(auth.chatId)
        }
        authState.value = auth
    }

    fun setUser(l: Account?) {
        userState.value = l
        app.userId = l?.id
        val auth: AuthState
        if (l != null) {
            app.settings.prefs.edit().putString("uid", l.id).apply()
            app.settings.prefs.edit().putBoolean("previews", l.showPreviews).apply()
            // An unverified account gets AuthInactive and keeps any pending link or token for a
            // later call.
            if (!l.verified) {
                auth = AuthInactive
            } else {
                // A link or chat requested before sign-in takes precedence over the home state.
                auth = when {
                    pendingLink != null -> AuthLink(pendingLink!!)
                    pendingChatId != null -> AuthChat(pendingChatId!!)
                    else -> AuthHome
                }
                // Pending values are consumed once; if both were set, AuthLink wins and the token
                // is dropped.
                pendingLink = null
                pendingChatId = null
                val h = chatRepository
                h.scope.launch { h.reload() }
            }
        } else {
            auth = AuthSignedOut
        }
        // Through onAuthChanged, so a chat opened from a notification counts as the open chat.
        onAuthChanged(auth)
        // This runs after userState is set, so the service decision sees the new account.
        updateBackgroundService()
    }

    // Outside the foreground the controller keeps running while background delivery is on or a call is active.
    fun updateBackgroundService() {
        val l = userState.value
        val c = foregroundController
        if (l == null || !l.verified) {
            c.stop()
            return
        }

        // In the foreground the controller always starts, while PushService runs only if
        // background delivery is on and a user id is set.
        if (inForeground) {
            c.start()
            if (app.settings.prefs.getBoolean("background", true) && app.userId != null) {
                app.startForegroundService(Intent(app, PushService::class.java))
            } else {
                app.stopService(Intent(app, PushService::class.java))
            }
            return
        }

        // In the background the controller stops only when delivery is off or no user is set, and
        // no call is current; otherwise it is left as it is.
        if (!app.settings.prefs.getBoolean("background", true) || app.userId == null) {
            if (app.callManager.getCurrentCall() == null) c.stop()
        }
    }

    fun logout() {
        // Ends the server session too, so the stored refresh token cannot sign the user back in.
        app.scope.launch { apiClient.logout() }
        app.userId = null
        app.settings.prefs.edit().putString("uid", null).apply()
        val i = Intent(app, PushService::class.java)
        app.stopService(i)
        foregroundController.stop()
        val h = chatRepository
        h.entries.clear()
        h.chats.clear()
        h.typingUntil.clear()
        h.loading.value = false
        userState.value = null
        // Logout ends in AuthLoggedOut, unlike setUser(null), which gives AuthSignedOut.
        authState.value = AuthLoggedOut
    }

    suspend fun muteConversation(conversationId: String, seconds: Long) {
        // The returned item is upserted into the repository and cached in app.conversations under
        // its id.
        val conversation = apiClient.muteConversation(conversationId, seconds)
        chatRepository.upsertItem(conversation)
        app.conversations.put(conversation.id, conversation)
    }
}
