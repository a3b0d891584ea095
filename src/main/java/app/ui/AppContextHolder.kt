package app.ui

import android.content.Context
import android.content.SharedPreferences

@Deprecated("Deprecated")
object AppContextHolder {
    /**
     * Null until something assigns it; readers must handle the unset case.
     */
    var appContext: Context? = null

    /** The app's default shared preferences; null while appContext is unset. */
    val sharedPreferences: SharedPreferences? by lazy {
        appContext?.let { it.getSharedPreferences("${it.packageName}_preferences", Context.MODE_PRIVATE) }
    }
}
