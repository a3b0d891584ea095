/*
 * Converts a domain Recommendation into a RecommendationEntity, passing sku and tracking token
 * through; RecommendationEntityToItemMapper does the reverse.
 */
package recommendation.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.recommendation.model.RecommendationEntity
import app.mapper3.DefaultDispatcher
import recommendation.Recommendation

class RecommendationItemToEntityMapper(dispatcherProvider: DefaultDispatcher) :
    BaseMapper<Recommendation, RecommendationEntity>(dispatcherProvider) {

    override suspend fun mapItem(item: Recommendation): RecommendationEntity {
        return RecommendationEntity(item.sku, item.trackingToken)
    }
}
