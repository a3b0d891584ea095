/*
 * Wires the upcoming-teaser pipeline and runs it in the given scope. Upcoming shows with their
 * products are combined with the user information, turned into teaser details, then into a UI
 * state that is stored in the view model. Each stage wraps the previous one as a cold Flow, so
 * nothing runs until the final collect suspends.
 */
package de.galronia.app.zenvivel.show.upcoming

import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.zenvivel.common.model.Show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

class CollectTeaseStreamsFeedUiStateFlow(
    private val viewModel: UpcomingShowTeaserViewModel
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val upcomingStreams: Flow<Map<Show.Upcoming, List<CellProduct>>> =
            viewModel.getUpcomingShowAndProductListUseCase.execute()
        val toTeaserWithFollowingStates = TeaserWithUserInformationCollector(viewModel)
        // combine emits only after both flows have emitted once, then again whenever either emits,
        // always pairing the latest values.
        val teaserWithFollowingStates: Flow<Pair<Map<Show.Upcoming, List<CellProduct>>, Map<String, FollowingState>?>> =
            upcomingStreams.combine(viewModel.userInformation, toTeaserWithFollowingStates)
        val teaserWithFollowingStatesDetails = TeaserDetailsFlowMapper(teaserWithFollowingStates, viewModel)
        val upcomingStreamsUiModel = StreamTeaserFlowMapper(teaserWithFollowingStatesDetails, viewModel)

        // catch only handles failures from the stages above it; an exception thrown while storing
        // the state is not turned into an error state.
        upcomingStreamsUiModel
            .catch(TeaserFeedErrorHandler(viewModel))
            .collect(StreamTeaserStateCollector(viewModel))
    }
}
