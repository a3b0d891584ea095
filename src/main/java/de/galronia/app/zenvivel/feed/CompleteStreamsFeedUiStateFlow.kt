/*
 * Wraps any flow so that collecting it yields only StreamsFeedUiState.Complete values, by routing
 * the source through CompleteStreamsFeedUiStateCollector.
 */
package de.galronia.app.zenvivel.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CompleteStreamsFeedUiStateFlow(private val source: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        val completeCollector = CompleteStreamsFeedUiStateCollector(collector)
        source.collect(completeCollector)
    }
}
