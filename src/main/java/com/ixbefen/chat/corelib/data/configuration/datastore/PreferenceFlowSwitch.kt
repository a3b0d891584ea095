/*
 * Maps a preferences flow to the string stored under a socket key, emitting null for any snapshot
 * that lacks that key.
 */
package com.ixbefen.chat.corelib.data.configuration.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal fun Flow<Preferences>.collectAndTransform(
    socketKey: Preferences.Key<String>
): Flow<String?> =
    object : Flow<String?> {
        // Each collect call collects the upstream flow again through a new SocketKeyCollector.
        override suspend fun collect(collector: FlowCollector<String?>): Unit =
            this@collectAndTransform.collect(SocketKeyCollector(collector, socketKey))
    }
