/*
 * Converts each pair of shows with products and an optional following-state map into teaser
 * details. Every show is tagged with its creator's following state, then the whole list goes
 * through the view model's mapper and is emitted downstream once per incoming pair.
 */
package de.galronia.app.zenvivel.show.upcoming

import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.show.upcoming.mapper.UpcomingShowAndFollowingStateToTeaserStreamUiModelMapper.UpcomingWithShowAndFollowingState
import kotlinx.coroutines.flow.FlowCollector

class TeaserDetailsMapperCollector(
    private val downstream: FlowCollector<List<FeedShowUiModel.Upcoming.TeaserDetail>>,
    private val viewModel: UpcomingShowTeaserViewModel
) : FlowCollector<Pair<Map<Show.Upcoming, List<CellProduct>>, Map<String, FollowingState>?>> {
    override suspend fun emit(value: Pair<Map<Show.Upcoming, List<CellProduct>>, Map<String, FollowingState>?>) {
        val (teaserWithUpsellingProducts, streamersFollowingStateMapOrNull) = value
        val upcomingShowsStreamAndFollowingStates = teaserWithUpsellingProducts.map { (upcomingStream, products) ->
            val creatorFollowingState = if (streamersFollowingStateMapOrNull == null) {
                // A null map means no per-creator states are available, so every show gets
                // Unfollowed.
                FollowingState.Unfollowed
            } else {
                // A map that exists but lacks this creator's id gives Hidden, e.g. a map holding
                // only other creators' ids marks this show Hidden rather than Unfollowed.
                streamersFollowingStateMapOrNull.get(upcomingStream.creator.id) ?: FollowingState.Hidden
            }
            UpcomingWithShowAndFollowingState(
                upcomingStream,
                products,
                creatorFollowingState
            )
        }
        val detailsMapper = viewModel.upcomingShowAndFollowingStateToUpcomingStreamsUiModelMapper
        // The output lambda hands the mapper the original show-to-products map, not the tagged
        // per-show entries.
        downstream.emit(
            detailsMapper.mapValid(
                input = upcomingShowsStreamAndFollowingStates,
                output = { teaserWithUpsellingProducts }
            )
        )
    }
}
