/*
 * Tags where a checkout item came from as a closed set of cases. Singleton objects carry no data
 * and data classes carry ids. Recommendations is itself sealed, so code can match all
 * recommendations at once or each kind.
 */
package de.galronia.app.domain.common.model

import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.domain.tracking.common.RecommendationTrackingScreenType

sealed class TrackingSource {
    object WishList : TrackingSource()

    sealed class Recommendations : TrackingSource() {
        data class Standard(
            val recommendationTrackingScreenType: RecommendationTrackingScreenType,
        ) : Recommendations()

        object Upsell : Recommendations() {
            /**
             * Fixed to ADD_TO_BASKET for every upsell, whereas Standard takes its screen type from
             * the caller.
             */
            val recommendationTrackingScreenType: RecommendationTrackingScreenType =
                RecommendationTrackingScreenType.ADD_TO_BASKET
        }
    }

    data class Show(
        val id: String,
        val creatorId: String,
        val streamingStatus: StreamType,
    ) : TrackingSource()

    data class Post(
        val id: String,
        val creatorId: String,
    ) : TrackingSource()

    data class TvShow(
        val screenName: String,
    ) : TrackingSource()
}
