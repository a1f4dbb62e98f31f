/*
 * Registers a new account and then signs in with the same username and password, in that order. If
 * account creation throws, sign-in is never attempted and the controller is not told.
 */
package unnamed

import androidx.compose.runtime.MutableState as MutableValue

/**
 * Creates the account, signs in with the same credentials and hands the
 * resulting session to the controller. A failed call stores its message in
 * [error]; [loading] is cleared in every case.
 */
class SignUpCoroutine(
    private val controller: SessionViewModel,
    private val username: String,
    private val email: MutableValue<String>,
    private val displayName: MutableValue<String>,
    private val password: MutableValue<String>,
    private val error: MutableValue<String?>,
    private val loading: MutableValue<Boolean>,
) {
    suspend fun run() {
        try {
            controller.apiClient.register(username, email.value, password.value, displayName.value)
            val session = controller.apiClient.login(username, password.value)
            controller.setUser(session)
        } catch (e: CallException) {
            error.value = e.message
        } finally {
            loading.value = false
        }
    }
}
