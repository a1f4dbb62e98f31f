/*
 * Root content of MainActivity: routes on the session's auth state. Signed out shows the sign-up
 * form, logged out the login form, an unverified account the e-mail verification, a reset request
 * the new-password screen, a verified account its conversation list (home), a group link the
 * invite and a chat its screen. Each state composes inside its own group, so its remembered fields
 * start fresh when the state is entered again.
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
            AuthSignedOut -> group(composer, 1) { signUp(composer, vm, scope.scope) }
            AuthLoggedOut -> group(composer, 3) { login(composer, vm, scope.scope) }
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
            AuthHome -> group(composer, 4) { homeContent(composer, vm, scope.scope) }
            is AuthLink -> group(composer, auth) { inviteContent(composer, vm, auth.code, scope.scope) }
            AuthLoading -> composer.text("Yükleniyor…")
        }
        return Unit
    }

    private fun signUp(composer: Composer, vm: SessionViewModel, scope: CoroutineScope) {
        val name = state(composer, "")
        val availability = state<Point2?>(composer, null)
        // Checks the username while it is typed (checkUsername waits 450 ms and needs 3+ characters).
        effect(composer, name.value, scope) { checkUsername(name, availability, vm) }
        val email = state(composer, "")
        val submitError = state<String?>(composer, null)
        SignUpFormContent(
            name, email, state(composer, ""), scope, vm, state(composer, emptyMap<String, String>()),
            availability, submitError, state(composer, false),
        ).invoke(BoxScope.INSTANCE, composer, 0)
    }

    /** The login form: username or e-mail and password; an unverified account goes on to the verify screen. */
    private fun login(composer: Composer, vm: SessionViewModel, scope: CoroutineScope) {
        val name = state(composer, "")
        val password = state(composer, "")
        val error = state<String?>(composer, null)
        val loading = state(composer, false)
        AuthUiKt.logoHeader(0, composer, 0, 1)
        AuthUiKt.screenTitle("Tekrar hoş geldin.", "Kullanıcı adın ya da e-postan ve parolanla giriş yap.", composer, 0)
        AuthUiKt.formField("Kullanıcı adı veya e-posta", name.value, { v: Any? -> name.value = v as String; error.value = null }, null,
            "kullaniciadi", null, false, null, false, 6, null, composer, 0, 0, 0)
        AuthUiKt.formField("Parola", password.value, { v: Any? -> password.value = v as String; error.value = null }, null,
            null, null, false, null, true, 0, null, composer, 0, 0, 0)
        AuthUiKt.errorMessage(error.value, composer, 0)
        AuthUiKt.primaryButton("Giriş yap", {
            loading.value = true
            error.value = null
            scope.launch {
                try {
                    vm.setUser(vm.apiClient.login(name.value.trim(), password.value))
                } catch (e: ApiException) {
                    error.value = e.message
                } finally {
                    loading.value = false
                }
            }
        }, loading.value, name.value.isNotBlank() && password.value.isNotEmpty(), null, composer, 0, 0)
        // The way into the password reset: mails a code to the typed e-mail.
        AuthUiKt.linkButton("Parolamı unuttum", {
            scope.launch { try { vm.forgotPassword(name.value.trim()) } catch (e: ApiException) { error.value = e.message } }
        }, 0L, composer, 0, 0)
        composer.text("Hesabın yok mu?")
        AuthUiKt.linkButton("Kayıt ol", { vm.setUser(null) }, 0L, composer, 0, 0)
    }
}

internal inline fun group(composer: Composer, key: Any, body: () -> Unit) {
    composer.startGroup(key)
    body()
    composer.end(false)
}

/** remember { mutableStateOf(initial) } */
@Suppress("UNCHECKED_CAST")
internal fun <T> state(composer: Composer, initial: T): MutableState<T> =
    composer.remember { mutableStateOf(initial) } as MutableState<T>

/** rememberCoroutineScope(): cancelled when it leaves the composition. */
private class RememberedScope : RememberObserver {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    override fun onRemembered() {}
    override fun onForgotten() = scope.cancel()
    override fun onAbandoned() = scope.cancel()
}

/** LaunchedEffect(key) { block } in [scope]. */
internal fun effect(composer: Composer, key: Any?, scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) =
    (composer.remember { KeyedEffect() } as KeyedEffect).run(key, scope, block)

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
