/*
 * Turns a preferences flow into a flow of the string under one key, emitting null for each
 * snapshot that lacks it.
 */
package com.ixbefen.chat.corelib.data.configuration.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal fun Flow<Preferences>.wrapWithKey(
    key: Preferences.Key<String>
): Flow<String?> =
    object : Flow<String?> {
        // Each downstream collector gets its own BaseApiKeyCollector.
        override suspend fun collect(collector: FlowCollector<String?>): Unit =
            this@wrapWithKey.collect(BaseApiKeyCollector(collector, key))
    }
