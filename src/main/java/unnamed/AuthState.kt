/*
 * What the main screen shows: SessionViewModel.authState holds one of these and MainContent routes on it.
 * AuthChat / AuthLink carry the conversation or group-link code opened from a notification or intent;
 * AuthReset carries the e-mail a password-reset code was sent to.
 */
package unnamed

sealed interface AuthState

object AuthLoading : AuthState
object AuthSignedOut : AuthState
object AuthLoggedOut : AuthState
object AuthInactive : AuthState
object AuthHome : AuthState
data class AuthChat(@JvmField val chatId: String) : AuthState
data class AuthLink(@JvmField val code: String) : AuthState
data class AuthReset(@JvmField val email: String) : AuthState
