/*
 * Wraps a collector so that only StreamsFeedUiState.Complete values reach it, and every other
 * emitted value is dropped.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlowCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is StreamsFeedUiState.Complete)
            downstream.emit(value)
    }
}
