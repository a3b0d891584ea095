/*
 * Collects the flow into a DeepLinkCollector, suspending until it completes or is cancelled.
 */
package de.galronia.app.main

import kotlinx.coroutines.flow.Flow

class DeepLinkCollectScope(
    private val flow: Flow<String>,
    private val activity: MainActivity
) {
    suspend fun run() {
        flow.collect(DeepLinkCollector(activity))
    }

}
