/*
 * Forwards only PostEvent.OnRetry values to the downstream collector; any other value, null
 * included, is dropped without emitting anything.
 */
package de.galronia.app.zenvivel.feed.post

import de.galronia.app.zenvivel.feed.post.model.PostEvent
import kotlinx.coroutines.flow.FlowCollector

// Collector for the filtered retry flow.
class CombinePageAndUserInfoRetryCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PostEvent.OnRetry) downstream.emit(value)
    }
}
