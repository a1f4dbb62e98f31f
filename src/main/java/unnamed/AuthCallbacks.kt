/*
 * Actions of the account screens (AuthScreenLambda, SignUpFormContent): field changes and the buttons
 * that sign up, verify the e-mail code, resend it, set a new password and go back to login. Server
 * errors (ApiException) land in the screen's error text; the loading flag is cleared in every case.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun digits(text: String) = text.filter { it.isDigit() }.take(6)

/** Code field of the verify screen: at most 6 digits; the 6th digit starts the verification. */
class VerifyCodeCallback(
    private val code: MutableState<String>,
    private val error: MutableState<String?>,
    private val loading: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val vm: SessionViewModel,
) : (String) -> Unit {
    override fun invoke(text: String) {
        code.value = digits(text)
        error.value = null
        if (code.value.length == 6 && !loading.value) VerifyCallback(loading, scope, vm, error, code).invoke()
    }
}

/** "Doğrula": verifies the code; a verified account leaves the screen. */
class VerifyCallback(
    private val loading: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val vm: SessionViewModel,
    private val error: MutableState<String?>,
    private val code: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        loading.value = true
        error.value = null
        scope.launch {
            try {
                vm.setUser(vm.apiClient.verifyEmail(code.value))
            } catch (e: ApiException) {
                error.value = e.message
            } finally {
                loading.value = false
            }
        }
    }
}

/** "Kodu yeniden gönder": mails a new code and starts the countdown again. */
class ResendCodeCallback(
    private val scope: CoroutineScope,
    private val vm: SessionViewModel,
    private val info: MutableState<String?>,
    private val error: MutableState<String?>,
    private val timer: ResendTimer,
    private val tag: Byte,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            try {
                vm.apiClient.resendEmailVerification()
                error.value = null
                info.value = "Yeni kodu g\u00f6nderdik."
                timer.restart(RESEND_SECONDS)
            } catch (e: ApiException) {
                error.value = e.message
            }
        }
    }

    companion object {
        const val RESEND_SECONDS = 60
    }
}

/** Fields of the reset screen: tag 4 the code (at most 6 digits), tag 5 the new password. */
class TextFieldCallback(private val state: MutableState<String>, private val tag: Byte) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = if (tag.toInt() == 4) digits(text) else text
    }
}

/** "Parolayı değiştir": sets the new password with the mailed code, then goes back to login. */
class NewPasswordCallback(
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val vm: SessionViewModel,
    private val email: String,
    private val code: MutableState<String>,
    private val password: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        loading.value = true
        error.value = null
        scope.launch {
            try {
                vm.apiClient.resetPassword(email, code.value, password.value)
                vm.onAuthChanged(AuthLoggedOut)
            } catch (e: ApiException) {
                error.value = e.message
            } finally {
                loading.value = false
            }
        }
    }
}

/** "Giriş yap" (tag 3) and "Girişe dön" (tag 7): back to the login state. */
class ReturnToLoginCallback(private val vm: SessionViewModel, private val tag: Byte) : () -> Unit {
    override fun invoke() = vm.onAuthChanged(AuthLoggedOut)
}

/** Sign-up fields (tag 0 username, 1 e-mail, 2 password): stores the text and clears that field's error. */
class FieldCallback(
    private val field: MutableState<String>,
    private val formErrors: MutableState<Map<String, String>>,
    private val tag: Byte,
) : (String) -> Unit {
    override fun invoke(text: String) {
        field.value = if (tag.toInt() == 0) text.trim().lowercase() else text
        formErrors.value = formErrors.value - KEYS[tag.toInt()]
    }

    private companion object {
        val KEYS = arrayOf("username", "email", "password")
    }
}

/** "Hesap oluştur": registers with the username, e-mail and password, then signs in (SignUpCoroutine). */
class SubmitCallback(
    private val scope: CoroutineScope,
    private val submitting: MutableState<Boolean>,
    private val submitError: MutableState<String?>,
    private val vm: SessionViewModel,
    private val name: MutableState<String>,
    private val email: MutableState<String>,
    private val password: MutableState<String>,
    private val formErrors: MutableState<Map<String, String>>,
) : () -> Unit {
    override fun invoke() {
        submitting.value = true
        submitError.value = null
        // The form has no display-name field, so the username is the display name too.
        scope.launch { SignUpCoroutine(vm, name.value, email, name, password, submitError, submitting).run() }
    }
}

/** Mails a password-reset code to [email] and opens the reset screen (the login screen that would ask is missing). */
suspend fun SessionViewModel.forgotPassword(email: String) {
    apiClient.forgotPassword(email)
    onAuthChanged(AuthReset(email))
}

/** The live username check's result (available, message), as checkUsername builds it. */
typealias Point2 = Pair<Boolean, String>
