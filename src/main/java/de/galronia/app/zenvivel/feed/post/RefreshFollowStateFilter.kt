/*
 * Each collection subscribes to the shared upstream through a RefreshFollowStateFilterCollector,
 * and runs until cancelled because a shared flow never completes.
 */
package de.galronia.app.zenvivel.feed.post

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

// Filters only PostEvent.OnRefreshFollowState.
class RefreshFollowStateFilter(
    private val upstream: MutableSharedFlow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(RefreshFollowStateFilterCollector(collector))
    }
}
