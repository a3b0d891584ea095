/*
 * Converts a domain TrackingSource into the TrackingSourceBody sent with ecommerce tracking. Each
 * subtype gets a fixed trackingSourceType string, and only the fields that subtype carries are
 * filled. Recommendations split again: Upsell gets a fixed tool and screen name, while Standard
 * translates its screen type through a second enum and sends that enum's value. Post and Show both
 * send creatorId as the user id and id as the show id. Show also sends a status, and a StreamType
 * other than LIVE, UPCOMING or RECORDED makes the whole mapping throw.
 */
package app.data.catalog

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.ecommerce.common.model.RecommendationsTrackingSourceScreenName
import de.galronia.app.data.tracking.ecommerce.common.model.TrackingSourceBody
import de.galronia.app.domain.common.model.TrackingSource
import kotlin.NoWhenBranchMatchedException
import de.galronia.app.domain.tracking.common.RecommendationTrackingScreenType
import de.galronia.app.domain.zenvivel.common.model.StreamType

class TrackingSourceMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<TrackingSource, TrackingSourceBody>(defaultDispatcher) {
    /**
     * The when is an expression with no else, so each new TrackingSource subtype needs its own
     * branch here before the code builds.
     */
    override suspend fun mapItem(source: TrackingSource) = when (source) {
        is TrackingSource.WishList -> TrackingSourceBody(
            trackingSourceType = "WISHLIST",
        )
        is TrackingSource.Recommendations -> when (source) {
            is TrackingSource.Recommendations.Upsell -> TrackingSourceBody(
                trackingSourceType = "RECO",
                trackingTool = "UPSELL",
                trackingSourceScreenName = "Checkout Suggestion",
            )
            is TrackingSource.Recommendations.Standard -> {
                // This when has no else either, so a new screen type needs a branch. Example: a
                // Standard source with BASKET yields RECO, the fixed tool, and
                // RecommendationsTrackingSourceScreenName.BASKET.value as the screen name.
                val screenName = when (source.recommendationTrackingScreenType) {
                    RecommendationTrackingScreenType.ADD_TO_BASKET -> RecommendationsTrackingSourceScreenName.ADD_TO_BASKET
                    RecommendationTrackingScreenType.PRODUCT_DETAIL -> RecommendationsTrackingSourceScreenName.PRODUCT_DETAIL
                    RecommendationTrackingScreenType.BASKET -> RecommendationsTrackingSourceScreenName.BASKET
                }
                TrackingSourceBody(
                    trackingSourceType = "RECO",
                    trackingTool = "PRUDSYS",
                    trackingSourceScreenName = screenName.value,
                )
            }
        }
        is TrackingSource.TvShow -> TrackingSourceBody(
            trackingSourceType = "TV_SHOW",
            trackingSourceScreenName = source.screenName,
        )
        is TrackingSource.Post -> TrackingSourceBody(
            trackingSourceType = "POST",
            trackingSourceUserId = source.creatorId,
            trackingSourceShowId = source.id,
        )
        is TrackingSource.Show -> TrackingSourceBody(
            trackingSourceType = "SHOW",
            trackingSourceUserId = source.creatorId,
            trackingSourceShowId = source.id,
            trackingSourceShowStatus = when (source.streamingStatus) {
                // Other stream types have no status the backend knows.
                StreamType.LIVE -> TrackingSourceBody.StreamingStatus.LIVE
                StreamType.UPCOMING -> TrackingSourceBody.StreamingStatus.UPCOMING
                StreamType.RECORDED -> TrackingSourceBody.StreamingStatus.RECORDED
                else -> throw NoWhenBranchMatchedException()
            }.value,
        )
    }
}
