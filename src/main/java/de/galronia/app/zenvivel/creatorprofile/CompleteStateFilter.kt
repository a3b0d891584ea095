/*
 * Wraps a FlowCollector of T so that only CreatorProfileUiState.Complete values reach it. Every
 * other state emitted into the wrapper is dropped without any signal.
 */
package de.galronia.app.zenvivel.creatorprofile

import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState
import kotlinx.coroutines.flow.FlowCollector

// Forwards only complete states to the downstream collector.
private class CompleteStateFilter<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<CreatorProfileUiState> {
    override suspend fun emit(value: CreatorProfileUiState) {
        if (value is CreatorProfileUiState.Complete) {
            @Suppress("UNCHECKED_CAST")
            collector.emit(value as T)
        }
    }
}
