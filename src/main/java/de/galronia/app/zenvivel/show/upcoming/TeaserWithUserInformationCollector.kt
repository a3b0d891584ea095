/*
 * Combine transform that pairs the latest upcoming shows with a following-state map for their
 * creators. The view model looks the map up from the creators' ids, and the result may be null.
 */
package de.galronia.app.zenvivel.show.upcoming

import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.zenvivel.feed.model.UserInformation

class TeaserWithUserInformationCollector(
    private val viewModel: UpcomingShowTeaserViewModel
) : suspend (
    Map<Show.Upcoming, List<CellProduct>>,
    UserInformation
) -> Pair<Map<Show.Upcoming, List<CellProduct>>, Map<String, FollowingState>?> {
    override suspend fun invoke(
        teaserWithUpsellingProducts: Map<Show.Upcoming, List<CellProduct>>,
        userInformation: UserInformation
    ): Pair<Map<Show.Upcoming, List<CellProduct>>, Map<String, FollowingState>?> {
        // Ids come from the map keys, so a creator with several upcoming shows appears once per
        // show.
        val streamerIds = teaserWithUpsellingProducts.keys.map { upcomingStream ->
            upcomingStream.creator.id
        }
        val streamersFollowingStates = viewModel.toStreamersFollowingStateMapOrNull(streamerIds)
        return teaserWithUpsellingProducts to streamersFollowingStates
    }
}
