/*
 * Static access to the application object from Java components (services, receivers, activities).
 */
package unnamed

import android.content.Context
import app.dranolin.android.DranoLinApp

object AppAccess {
    @JvmStatic
    fun from(context: Context): DranoLinApp = context.applicationContext as DranoLinApp
}
