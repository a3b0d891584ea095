package com.ixbefen.chat.corelib.data.configuration.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Emits the value stored under [key] for each preferences snapshot. */
class BaseApiKeyCollector(
    private val downstream: FlowCollector<String?>,
    private val key: Preferences.Key<String>
) : FlowCollector<Preferences> {
    /**
     * A snapshot without the key emits null, and repeated values are not filtered.
     */
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[key])
    }
}
