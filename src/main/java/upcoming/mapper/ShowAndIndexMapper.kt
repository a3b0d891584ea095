package upcoming.mapper

import kotlinx.coroutines.CoroutineDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import de.galronia.app.zenvivel.common.model.FeedShowUiModel

/**
 * Builds the tracking payload for an upcoming teaser show and its position in the list.
 */
class ShowAndIndexMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<@JvmWildcard ShowAndIndexMapper.UpcomingShowAndIndex, @JvmWildcard StreamingTrackingEventInformation.ShowList>(
    defaultDispatcher = defaultDispatcher
) {

    /**
     * index is sent shifted by one, so position 0 is tracked as 1.
     */
    data class UpcomingShowAndIndex(
        val teaserShow: FeedShowUiModel.Upcoming.TeaserDetail,
        val index: Int
    )

    override suspend fun mapItem(item: UpcomingShowAndIndex): StreamingTrackingEventInformation.ShowList {
        /**
         * The title comes from the creator, not the show; productSkus is turned into a List;
         * finished stays null for an upcoming show.
         */
        return StreamingTrackingEventInformation.ShowList(
            show = Show.Upcoming(
                id = item.teaserShow.id,
                title = item.teaserShow.creator.title,
                afterShowCurtainUrl = item.teaserShow.afterShowCurtain,
                previewImageUrl = item.teaserShow.previewImageUrl,
                stillImageUrl = item.teaserShow.firstFrame,
                creator = Creator(
                    id = item.teaserShow.creator.id,
                    name = item.teaserShow.creator.name,
                    imageUrl = item.teaserShow.creator.profileImageUrl,
                    role = item.teaserShow.creator.role
                ),
                productSkus = item.teaserShow.productSkus.toList(),
                categories = item.teaserShow.categories,
                playbackUrl = item.teaserShow.playbackUrl,
                since = item.teaserShow.startingDate,
                streamUrl = item.teaserShow.previewImageUrl,
                finished = null
            ),
            index = item.index + 1
        )
    }
}
