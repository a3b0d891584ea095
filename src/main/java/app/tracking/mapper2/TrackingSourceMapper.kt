/*
 * Converts a tracking source body from the data layer into the domain TrackingSource, running
 * through BaseMapper with the injected dispatcher. mapItem branches first on the source type
 * string. For recommendations it then branches on the tool and the screen name. For TV show, post
 * and show sources it pulls out the required fields. Every unmatched string or missing required
 * field ends in an exception instead of a fallback value.
 */
package app.tracking.mapper2

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.ecommerce.common.model.TrackingSourceBody
import de.galronia.app.domain.common.model.TrackingSource
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.domain.tracking.common.RecommendationTrackingScreenType

class TrackingSourceMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<TrackingSourceBody, TrackingSource>(defaultDispatcher) {

    /**
     * All matches are exact and case-sensitive. For example, type RECO with tool PRUDSYS and
     * screen name Warenkorb-Layer yields Recommendations.Standard(BASKET), while tool UPSELL
     * yields Upsell whatever the screen name is. For SHOW, the status string must equal a
     * StreamType constant's name exactly, or first throws NoSuchElementException. Null required
     * fields make requireNotNull throw IllegalArgumentException, with the body in the message.
     */
    override suspend fun mapItem(body: TrackingSourceBody): TrackingSource =
        when (body.trackingSourceType) {
            "WISHLIST" -> TrackingSource.WishList
            "RECO" -> when (body.trackingTool) {
                "UPSELL" -> {
                    TrackingSource.Recommendations.Upsell
                }
                "PRUDSYS" -> {
                    // Only the PRUDSYS tool reads the screen name and maps three fixed names to
                    // screen types. Any other name, including null, throws
                    // IllegalArgumentException.
                    when (body.trackingSourceScreenName) {
                        "PDP" -> {
                            TrackingSource.Recommendations.Standard(
                                RecommendationTrackingScreenType.PRODUCT_DETAIL
                            )
                        }
                        "Warenkorb-Layer" -> {
                            TrackingSource.Recommendations.Standard(
                                RecommendationTrackingScreenType.BASKET
                            )
                        }
                        "Checkout Suggestion" -> {
                            TrackingSource.Recommendations.Standard(
                                RecommendationTrackingScreenType.ADD_TO_BASKET
                            )
                        }
                        else -> throw IllegalArgumentException("Unknown screen name: ${body.trackingSourceScreenName}")
                    }
                }
                else -> throw IllegalArgumentException("Unknown version: ${body.trackingTool}")
            }
            "TV_SHOW" -> TrackingSource.TvShow(
                requireNotNull(body.trackingSourceScreenName) { "The response body $body does not have screen name" }
            )
            "POST" -> TrackingSource.Post(
                requireNotNull(body.trackingSourceShowId) { "The response body $body does not have id name" },
                requireNotNull(body.trackingSourceUserId) { "The response body $body does not have creatorId name" }
            )
            "SHOW" -> TrackingSource.Show(
                requireNotNull(body.trackingSourceShowId) { "The response body $body does not have id name" },
                requireNotNull(body.trackingSourceUserId) { "The response body $body does not have creatorId name" },
                requireNotNull(body.trackingSourceShowStatus) {
                    "The response body $body does not have streamingStatus name"
                }.let { streamingStatus ->
                    StreamType.entries.first { it.name == streamingStatus }
                }
            )
            else -> throw IllegalArgumentException("Unknown source type: ${body.trackingSourceType}")
        }
}
