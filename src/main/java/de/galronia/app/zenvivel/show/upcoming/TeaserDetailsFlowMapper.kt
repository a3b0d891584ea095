/*
 * A cold Flow turning pairs of shows with products and an optional following-state map into
 * teaser-detail lists. Collecting it collects the upstream through TeaserDetailsMapperCollector,
 * which forwards each converted list to the given collector.
 */
package de.galronia.app.zenvivel.show.upcoming

import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TeaserDetailsFlowMapper(
    private val upstream: Flow<Pair<Map<Show.Upcoming, List<CellProduct>>, Map<String, FollowingState>?>>,
    private val viewModel: UpcomingShowTeaserViewModel
) : Flow<List<FeedShowUiModel.Upcoming.TeaserDetail>> {
    override suspend fun collect(collector: FlowCollector<List<FeedShowUiModel.Upcoming.TeaserDetail>>) {
        upstream.collect(TeaserDetailsMapperCollector(collector, viewModel))
    }
}
