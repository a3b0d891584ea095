/*
 * Forwards only PostEvent.OnRefreshFollowState values downstream; every other value, null
 * included, is dropped without emitting anything.
 */
package de.galronia.app.zenvivel.feed.post

import de.galronia.app.zenvivel.feed.post.model.PostEvent
import kotlinx.coroutines.flow.FlowCollector

class RefreshFollowStateFilterCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PostEvent.OnRefreshFollowState) downstream.emit(value)
    }
}
