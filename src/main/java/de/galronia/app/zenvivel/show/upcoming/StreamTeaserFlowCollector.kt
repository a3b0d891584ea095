/*
 * Converts teaser-detail lists into UI states: each list the upstream emits is converted by the
 * view model and passed straight to the downstream collector, one emission per list.
 */
package de.galronia.app.zenvivel.show.upcoming

import kotlinx.coroutines.flow.FlowCollector
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserUiState

class StreamTeaserFlowCollector(
    private val downstream: FlowCollector<StreamTeaserUiState>,
    private val viewModel: UpcomingShowTeaserViewModel
) : FlowCollector<List<FeedShowUiModel.Upcoming.TeaserDetail>> {
    override suspend fun emit(value: List<FeedShowUiModel.Upcoming.TeaserDetail>) {
        downstream.emit(viewModel.toUpcomingStreamsUiModel(value))
    }

}
