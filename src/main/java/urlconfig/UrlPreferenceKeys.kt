/*
 * Defines the two string keys under which the URL store saves its values.
 */
package urlconfig

import androidx.datastore.preferences.core.stringPreferencesKey

internal object UrlPreferenceKeys {
    val socketUrlKey = stringPreferencesKey("socket_url")
    val baseApiUrlKey = stringPreferencesKey("api_url")
}
