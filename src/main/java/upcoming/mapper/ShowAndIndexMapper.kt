/*
 * Builds the show-list tracking information for one upcoming-show teaser and its place in the
 * list. The teaser's fields are copied into a Show.Upcoming, its profile becomes the Creator, and
 * the list index becomes a position.
 */
package upcoming.mapper

import kotlinx.coroutines.CoroutineDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import de.galronia.app.zenvivel.common.model.FeedShowUiModel

class ShowAndIndexMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<@JvmWildcard ShowAndIndexMapper.UpcomingShowAndIndex, @JvmWildcard StreamingTrackingEventInformation.ShowList>(
    defaultDispatcher = defaultDispatcher
) {

    /**
     * mapItem shifts index by one, so index 0 becomes position 1.
     */
    data class UpcomingShowAndIndex(
        val teaserShow: FeedShowUiModel.Upcoming.TeaserDetail,
        val index: Int
    )

    /**
     * The Creator is built from the teaser's profile: its id, creatorName, imageUrl and role
     * become the creator's id, name, profileImageUrl and role. When productSkus becomes a Set,
     * duplicates collapse, so [A, A, B] gives {A, B}.
     */
    override suspend fun mapItem(item: UpcomingShowAndIndex): StreamingTrackingEventInformation.ShowList {
        /**
         * productSkus is turned into a Set; the teaser carries no preview video or voucher code.
         */
        return StreamingTrackingEventInformation.ShowList(
            show = Show.Upcoming(
                id = item.teaserShow.id,
                showTitle = item.teaserShow.profile.showTitle,
                afterShowCurtainUrl = item.teaserShow.afterShowCurtainUrl,
                previewImageUrl = item.teaserShow.previewImageUrl,
                firstFrame = item.teaserShow.firstFrame,
                creator = Creator(
                    id = item.teaserShow.profile.id,
                    name = item.teaserShow.profile.creatorName,
                    profileImageUrl = item.teaserShow.profile.imageUrl,
                    role = item.teaserShow.profile.role
                ),
                productSkus = item.teaserShow.productSkus.toSet(),
                categories = item.teaserShow.categories,
                playbackUrl = item.teaserShow.playbackUrl,
                startingDate = item.teaserShow.startingDate,
                livePreviewVideo = null,
                voucherCode = null
            ),
            position = item.index + 1
        )
    }
}
