/*
 * Builds the same StreamShowNavigationParameter from a feed UI model rather than a domain Show,
 * through the StreamShowNavigationMapper base that receives the dispatcher. Each feed subtype
 * supplies its own fields, and its branch fixes the stream type.
 */
package mapper

import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import kotlinx.coroutines.CoroutineDispatcher
import app.streaming.mapping.StreamShowNavigationMapper

class StreamNavigationMapper(
    defaultDispatcher: CoroutineDispatcher
) : StreamShowNavigationMapper<FeedShowUiModel>(defaultDispatcher) {

    override suspend fun mapItem(item: FeedShowUiModel): StreamShowNavigationParameter {
        // Upcoming items fill firstFrame from their imageUrl, while Live and Recorded pass their
        // own firstFrame. All three take the creator name from the item's profile. A new
        // FeedShowUiModel subtype needs its own branch in this when.
        return when (item) {
            is FeedShowUiModel.Live -> StreamShowNavigationParameter(
                id = item.id,
                firstFrame = item.firstFrame,
                creatorName = item.profile.creatorName,
                streamType = StreamType.LIVE
            )
            is FeedShowUiModel.Upcoming -> StreamShowNavigationParameter(
                id = item.id,
                firstFrame = item.imageUrl,
                creatorName = item.profile.creatorName,
                streamType = StreamType.UPCOMING
            )
            is FeedShowUiModel.Recorded -> StreamShowNavigationParameter(
                id = item.id,
                firstFrame = item.firstFrame,
                creatorName = item.profile.creatorName,
                streamType = StreamType.RECORDED
            )
        }
    }
}
