/*
 * Forwards only Complete feed states to the wrapped collector and drops every other state, so
 * downstream code handles a single type.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import kotlinx.coroutines.flow.FlowCollector

internal class CompleteUiStateFilter(private val downstream: FlowCollector<StreamsFeedUiState.Complete>) :
    FlowCollector<StreamsFeedUiState> {
    override suspend fun emit(value: StreamsFeedUiState) {
        if (value is StreamsFeedUiState.Complete) {
            downstream.emit(value)
        }
    }
}
