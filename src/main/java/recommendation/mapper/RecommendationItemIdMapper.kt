/*
 * Turns a recommendation item model into a numeric product id by converting its sku to Long; no
 * other field is read.
 */
package recommendation.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.recommendation.model.RecommendationItemModel
import app.mapper3.DefaultDispatcher

class RecommendationItemIdMapper(dispatcherProvider: DefaultDispatcher) :
    BaseMapper<RecommendationItemModel, Long>(dispatcherProvider) {

    override suspend fun mapItem(item: RecommendationItemModel): Long {
        return item.sku.toLong()
    }
}
