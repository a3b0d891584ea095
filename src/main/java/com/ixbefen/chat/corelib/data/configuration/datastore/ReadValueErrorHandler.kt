package com.ixbefen.chat.corelib.data.configuration.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger

/**
 * An IOException while reading the preferences is logged and an empty set of preferences is
 * emitted instead; any other exception is rethrown.
 */
internal suspend inline fun FlowCollector<Preferences>.handleReadError(cause: Throwable) {
    // Emitting empty preferences keeps the flow running after a read failure, so readers get null
    // for every key instead of an error.
    if (cause is IOException) {
        ErrorLogger.e(cause, "Error reading url_settings, rolling back to empty!")
        emit(emptyPreferences())
    } else {
        throw cause
    }
}
