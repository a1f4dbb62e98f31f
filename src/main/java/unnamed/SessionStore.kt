/*
 * Persists the refresh token of the signed-in session; null means no session can be restored.
 */
package unnamed

import android.content.Context

class SessionStore(context: Context) {
    private val prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    fun load(): String? = prefs.getString("refresh_token", null)

    fun save(refreshToken: String?) {
        prefs.edit().putString("refresh_token", refreshToken).apply()
    }
}
