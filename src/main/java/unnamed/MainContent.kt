/*
 * Root content of MainActivity: routes on the session's auth state. Signed out and logged out show
 * the sign-up form (no login form exists), an unverified account the e-mail verification, a reset
 * request the new-password screen, a chat its message list. Each state composes inside its own
 * group, so its remembered fields start fresh when the state is entered again.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import app.dranolin.android.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MainContent(private val activity: MainActivity, private val tag: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        val vm = activity.viewModel.getValue() as SessionViewModel
        val scope = composer.remember { RememberedScope() } as RememberedScope
        when (val auth = vm.authState.value) {
            AuthSignedOut, AuthLoggedOut -> group(composer, 1) { signUp(composer, vm, scope.scope) }
            AuthInactive -> group(composer, 2) {
                AuthScreenLambda(
                    vm, state(composer, ""), scope.scope, state<String?>(composer, null), state<String?>(composer, null),
                    state(composer, false), composer.remember { ResendTimer(ResendCodeCallback.RESEND_SECONDS) } as ResendTimer,
                ).invoke(BoxScope.INSTANCE, composer, 0)
            }
            is AuthReset -> group(composer, auth) {
                AuthScreenLambda(
                    vm, auth.email, state(composer, ""), state(composer, ""), scope.scope, state<String?>(composer, null),
                    state(composer, false),
                ).invoke(BoxScope.INSTANCE, composer, 0)
            }
            is AuthChat -> group(composer, auth) { chatContent(composer, activity, vm, auth.chatId, scope.scope) }
            // No loading, home or invite screen exists in the app.
            AuthLoading, AuthHome, is AuthLink -> {}
        }
        return Unit
    }

    private fun signUp(composer: Composer, vm: SessionViewModel, scope: CoroutineScope) {
        val name = state(composer, "")
        val availability = state<Point2?>(composer, null)
        // Checks the username while it is typed (checkUsername waits 450 ms and needs 3+ characters).
        (composer.remember { KeyedEffect() } as KeyedEffect).run(name.value, scope) { checkUsername(name, availability, vm) }
        val email = state(composer, "")
        val submitError = state<String?>(composer, null)
        LoginFormContent(
            name, email, state(composer, ""), scope, vm, state(composer, emptyMap<String, String>()),
            availability, submitError, state(composer, false),
        ).invoke(BoxScope.INSTANCE, composer, 0)
        // The way into the password reset (no login form exists): mails a code to the typed e-mail.
        AuthUiKt.linkButton("Parolamı unuttum", composer.remember {
            { scope.launch { try { vm.forgotPassword(email.value) } catch (e: ApiException) { submitError.value = e.message } } }
        } as () -> Unit, 0L, composer, 0, 0)
    }
}

/**
 * The open conversation: its messages newest first in a reversed lazy column (ChatBubbleBlock builds
 * the rows), with the screen's banner, error, input, reply, menu and edited-message states.
 */
private fun chatContent(composer: Composer, activity: MainActivity, vm: SessionViewModel, chatId: String, scope: CoroutineScope) {
    val repo = vm.chatRepository
    val timeline = repo.getOrCreateChat(chatId)
    // The open chat is read: once its first page arrives (onAuthChanged ran before it existed) and on later loads.
    repo.markRead(chatId)
    val editing = state<String?>(composer, null)
    val onEdit = composer.remember { { message: Any? -> editing.value = (message as MessageInfo).id } } as (Any?) -> Unit
    val rows = ChatBubbleBlock(
        repo.inbox[chatId] != null, ReversedListView(timeline.messages), timeline, repo.findEntry(chatId), chatId,
        vm.currentUser, onEdit, state<String?>(composer, null), scope, repo, editing.value, vm, activity,
        state<String?>(composer, null), state(composer, ""), state<MessageInfo?>(composer, null), state<MessageInfo?>(composer, null),
    )
    LazyListBuilder.lazyColumn(composer, rows)
}

private inline fun group(composer: Composer, key: Any, body: () -> Unit) {
    composer.startGroup(key)
    body()
    composer.end(false)
}

/** remember { mutableStateOf(initial) } */
@Suppress("UNCHECKED_CAST")
private fun <T> state(composer: Composer, initial: T): MutableState<T> =
    composer.remember { mutableStateOf(initial) } as MutableState<T>

/** rememberCoroutineScope(): cancelled when it leaves the composition. */
private class RememberedScope : RememberObserver {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    override fun onRemembered() {}
    override fun onForgotten() = scope.cancel()
    override fun onAbandoned() = scope.cancel()
}

/** LaunchedEffect(key): restarts its block when the key changes, stops when it leaves the composition. */
private class KeyedEffect : RememberObserver {
    private var key: Any? = this
    private var job: Job? = null

    fun run(newKey: Any?, scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) {
        if (newKey == key) return
        key = newKey
        job?.cancel()
        job = scope.launch(block = block)
    }

    override fun onRemembered() {}
    override fun onForgotten() { job?.cancel() }
    override fun onAbandoned() { job?.cancel() }
}
