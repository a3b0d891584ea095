/*
 * Wraps the application context; SharedPreferenceCache also uses it as the lock for disk access.
 */
package app.prefs.store

import android.app.Application
import android.content.Context

class PreferencesStorage(appContext: Application) {

  val appContext: Context = appContext

}
