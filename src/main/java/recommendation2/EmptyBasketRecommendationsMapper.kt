/*
 * Builds the empty-basket recommendations tracking view from tracked items, their range and a
 * total item count. Each item's product key is decoded as JSON into a Product, and items without a
 * key are dropped. Keys that fail to decode are logged and dropped too, so the list can be shorter
 * than the input. Range and total count are passed on unchanged.
 */
package recommendation2

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.view.model.ProductListView.EmptyBasketRecommendations
import app.tracking9.TrackingItemSetAndRange
import app.mapper3.DefaultDispatcher

class EmptyBasketRecommendationsMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<EmptyBasketRecommendationsMapper.TrackingProductsWithTotalItemsCount, EmptyBasketRecommendations>(
    defaultDispatcher,
) {

    override suspend fun mapItem(item: TrackingProductsWithTotalItemsCount): EmptyBasketRecommendations = EmptyBasketRecommendations(
        ArrayList(item.trackingItemSetAndRange.items.mapNotNull { it.productKey }.mapNotNull {
            // A decoding error is caught and logged with Timber instead of failing the whole
            // mapping; getOrNull turns it into null, which mapNotNull then removes.
            runCatching {
                kotlinx.serialization.json.Json.decodeFromString(Product.serializer(), it)
            }.onFailure { exception ->
                timber.log.Timber.e(exception, "Couldn't convert into ${Product::class.simpleName}")
            }.getOrNull() as Product?
        }),
        item.trackingItemSetAndRange.range,
        item.totalItemsCount,
    )

    /**
     * Input that pairs the tracked items and their range with the total number of items.
     */
    data class TrackingProductsWithTotalItemsCount(
        val trackingItemSetAndRange: TrackingItemSetAndRange<ProductItemUiModel>,
        val totalItemsCount: Int,
    )
}
