package preferences

import android.content.SharedPreferences

/** Gives access to the app's shared preferences. */
interface PreferencesProvider {
    val preferences: SharedPreferences
}
