/*
 * Converts a stored RecommendationEntity into a domain Recommendation, passing sku and tracking
 * token through; RecommendationItemToEntityMapper does the reverse.
 */
package recommendation.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.recommendation.model.RecommendationEntity
import app.mapper3.DefaultDispatcher
import recommendation.Recommendation

class RecommendationEntityToItemMapper(dispatcherProvider: DefaultDispatcher) :
    BaseMapper<RecommendationEntity, Recommendation>(dispatcherProvider) {

    override suspend fun mapItem(item: RecommendationEntity): Recommendation {
        return Recommendation(item.sku, item.trackingToken)
    }
}
