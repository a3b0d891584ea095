package com.ixbefen.chat.corelib.data.configuration.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Emits the value stored under [key] for each preferences snapshot. */
class SocketKeyCollector(
    private val downstream: FlowCollector<String?>,
    private val key: Preferences.Key<String>
) : FlowCollector<Preferences> {
    /**
     * Missing keys emit null, and every snapshot emits, even when the value is unchanged.
     */
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[key])
    }
}
