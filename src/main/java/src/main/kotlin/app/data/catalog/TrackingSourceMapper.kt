package app.data.catalog

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.ecommerce.common.model.RecommendationsTrackingSourceScreenName
import de.galronia.app.data.tracking.ecommerce.common.model.TrackingSourceBody
import de.galronia.app.domain.common.model.TrackingSource
import kotlin.NoWhenBranchMatchedException

class TrackingSourceMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<TrackingSource, TrackingSourceBody>(defaultDispatcher) {
    /**
     * Each branch fills only the body fields relevant to that source type and leaves the rest at
     * their defaults.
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
                // Relies on the category enum's declaration order: the first three constants map
                // to add-to-basket, product detail and basket; any further constant throws
                // NoWhenBranchMatchedException.
                val screenName = when (source.category.ordinal) {
                    0 -> RecommendationsTrackingSourceScreenName.ADD_TO_BASKET
                    1 -> RecommendationsTrackingSourceScreenName.PRODUCT_DETAIL
                    2 -> RecommendationsTrackingSourceScreenName.BASKET
                    else -> throw NoWhenBranchMatchedException()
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
            trackingSourceScreenName = source.name,
        )
        is TrackingSource.Post -> TrackingSourceBody(
            trackingSourceType = "POST",
            trackingSourceUserId = source.userId,
            trackingSourceShowId = source.id,
        )
        is TrackingSource.Show -> TrackingSourceBody(
            trackingSourceType = "SHOW",
            trackingSourceUserId = source.userId,
            trackingSourceShowId = source.id,
            trackingSourceShowStatus = when (source.status.ordinal) {
                // Mapped by status ordinal, so reordering its constants changes which of LIVE,
                // UPCOMING and RECORDED is sent.
                0 -> TrackingSourceBody.StreamingStatus.LIVE
                1 -> TrackingSourceBody.StreamingStatus.UPCOMING
                2 -> TrackingSourceBody.StreamingStatus.RECORDED
                else -> throw NoWhenBranchMatchedException()
            }.value,
        )
    }
}
