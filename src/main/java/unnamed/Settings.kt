/*
 * App preferences: "background" (keep the gateway connected in the background, default true),
 * "uid" (last signed-in user id) and "previews" (show message text in notifications).
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class Settings(context: Context) {
    @JvmField val prefs: SharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
}
