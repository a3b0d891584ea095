/*
 * Turns basket or order tracking information into a view tracking event whose fields are
 * comma-joined strings. Both cases go through createTrackingEvent, so product ids and quantities
 * keep matching positions in their parallel lists.
 */
package recommendation.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.recommendation.model.RecommendationsProductItemsViewTrackingEvent
import de.galronia.app.domain.recommendation.model.RecommendationTrackingInformation
import app.mapper3.DefaultDispatcher

class RecommendationTrackingInformationMapper(dispatcherProvider: DefaultDispatcher) :
    BaseMapper<RecommendationTrackingInformation, RecommendationsProductItemsViewTrackingEvent>(dispatcherProvider) {

    override suspend fun mapItem(item: RecommendationTrackingInformation): RecommendationsProductItemsViewTrackingEvent {
        // A basket has one product, so it is wrapped in single-element lists with no totals,
        // leaving the third field null.
        return when (item) {
            is RecommendationTrackingInformation.Basket ->
                createTrackingEvent(listOf(item.productId), listOf(item.quantity), null)
            is RecommendationTrackingInformation.Order ->
                createTrackingEvent(item.productIds, item.quantities, item.totals)
        }
    }

    companion object {
        /**
         * Each list becomes one string of its elements joined by commas, e.g. [12, 34] gives
         * "12,34"; a null third list stays null.
         */
        @JvmStatic
        fun createTrackingEvent(list: List<*>, list2: List<*>, list3: List<*>?): RecommendationsProductItemsViewTrackingEvent {
            return RecommendationsProductItemsViewTrackingEvent(
                list.joinToString(","),
                list2.joinToString(","),
                list3?.joinToString(","),
            )
        }
    }
}
