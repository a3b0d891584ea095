/*
 * Passes only StreamsFeedUiState.Complete values downstream. Every other value, including other UI
 * states, is dropped without any emission.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import kotlinx.coroutines.flow.FlowCollector

class CompleteStreamsFeedUiStateCollector(private val collector: FlowCollector<Any>) :
    FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is StreamsFeedUiState.Complete) {
            return collector.emit(value)
        }
    }
}
