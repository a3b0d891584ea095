package app.prefs2

import android.content.SharedPreferences

/**
 * Unified view of a [SharedPreferences] instance plus the set of keys it stores.
 */
internal class PrefsStore(
    val prefs: SharedPreferences,
    val storeKeys: Set<String>,
)
