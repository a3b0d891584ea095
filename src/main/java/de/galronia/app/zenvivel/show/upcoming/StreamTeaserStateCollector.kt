/*
 * Final sink of the pipeline: each UI state received overwrites the view model's uiState value, so
 * only the latest state is kept.
 */
package de.galronia.app.zenvivel.show.upcoming

import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserUiState
import kotlinx.coroutines.flow.FlowCollector

class StreamTeaserStateCollector(
    private val viewModel: UpcomingShowTeaserViewModel
) : FlowCollector<StreamTeaserUiState> {
    override suspend fun emit(value: StreamTeaserUiState) {
        viewModel.uiState.value = value
    }
}
