/*
 * Flattens checkout order items into the recommendation-tracking order as three parallel lists,
 * where index i of SKUs, quantities and raw prices all describe the same item. An empty input
 * gives three empty lists, and SKUs are converted to strings.
 */
package app.checkout.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.model.checkout.CheckoutItemUiModel
import de.galronia.app.domain.recommendation.model.RecommendationTrackingInformation

class OrderItemsMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<List<CheckoutItemUiModel.Order>, RecommendationTrackingInformation.Order>(
    defaultDispatcher,
) {

    override suspend fun mapItem(onResult: List<CheckoutItemUiModel.Order>) = with(onResult) {
        RecommendationTrackingInformation.Order(
            productIds = ArrayList(map { it.sku.toString() }),
            quantities = ArrayList(map { it.quantity }),
            totals = ArrayList(map { it.rawPrice }),
        )
    }
}
