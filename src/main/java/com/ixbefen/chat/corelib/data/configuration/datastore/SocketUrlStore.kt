/*
 * Writes a fixed socket URL into mutable preferences under the caller-supplied key, overwriting
 * any earlier value.
 */
package com.ixbefen.chat.corelib.data.configuration.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal fun MutablePreferences.storeSocketUrl(socketUrlKey: Preferences.Key<String>) {
    set(socketUrlKey, "wss://edge.ivschat.eu-west-1.amazonaws.com")
}
