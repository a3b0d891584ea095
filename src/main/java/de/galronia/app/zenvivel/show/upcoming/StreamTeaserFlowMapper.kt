/*
 * A cold Flow of UI states layered over a flow of teaser-detail lists. Collecting it starts
 * collecting the upstream through StreamTeaserFlowCollector, so nothing upstream runs until a
 * collector subscribes.
 */
package de.galronia.app.zenvivel.show.upcoming

import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StreamTeaserFlowMapper(
    private val upstream: Flow<List<FeedShowUiModel.Upcoming.TeaserDetail>>,
    private val viewModel: UpcomingShowTeaserViewModel
) : Flow<StreamTeaserUiState> {
    override suspend fun collect(collector: FlowCollector<StreamTeaserUiState>) {
        upstream.collect(StreamTeaserFlowCollector(collector, viewModel))
    }

}
