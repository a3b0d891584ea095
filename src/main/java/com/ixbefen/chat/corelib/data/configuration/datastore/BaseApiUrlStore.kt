/*
 * Writes a fixed base API URL into mutable preferences under the caller-supplied key.
 */
package com.ixbefen.chat.corelib.data.configuration.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal fun MutablePreferences.storeBaseApiUrl(baseApiKey: Preferences.Key<String>) {
    set(baseApiKey, "https://www.shop.example/")
}
