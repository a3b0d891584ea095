/*
 * Returns the stored value for key, or default when get yields null.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

import java.io.Serializable

fun <T> MutablePreferences.getOrDefault(
    key: Preferences.Key<T>,
    default: Serializable?
): Any? {
    return get(key) ?: default
}
