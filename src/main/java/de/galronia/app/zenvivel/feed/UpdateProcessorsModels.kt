/*
 * Forwards each Complete UI state of the model to an UpdateProcessorsFilteredCollector and skips
 * every other state.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import kotlinx.coroutines.flow.filterIsInstance

suspend fun updateProcessorsModels(model: StreamsFeedViewModel) {
    model.uiState.filterIsInstance<StreamsFeedUiState.Complete>()
        .collect(
            UpdateProcessorsFilteredCollector(model))
}
