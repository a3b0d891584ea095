/*
 * Builds an impression ProductProperty for the recommendation list in the basket layer. The upsell
 * and standard products are mapped together through the indexed product mapper. The result is
 * fixed to the recommendation list type with no filters and no voucher.
 */
package de.galronia.app.data.tracking.impression.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.tracking.impression.model.AddToBasketRecommendationsVisibleProductsTrackingParameters
import app.mapper3.DefaultDispatcher

internal class AddToBasketRecommendationsVisibleProductsTrackingParametersToProductPropertyMapper(
    private val indexedProductToProductPropertyItemMapper: IndexedProductToProductPropertyItemMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<AddToBasketRecommendationsVisibleProductsTrackingParameters, ProductProperty>(defaultDispatcher) {

    override suspend fun mapItem(input: AddToBasketRecommendationsVisibleProductsTrackingParameters): ProductProperty {
        // The upsell products are placed before the standard ones, so the mapped items keep that
        // order. The trailing two-argument lambda ignores both arguments and does nothing.
        val products = indexedProductToProductPropertyItemMapper.mapValid(
            input.upsellParameters.products + input.standardParameters.products,
        ) { _, _ -> }

        // itemsCount is taken from input.itemCount, not from the size of the mapped list, so the
        // two can differ.
        return ProductProperty(
            isImpression = true,
            items = products,
            listInfo = ProductProperty.ListInfo(
                name = "recommendation | Warenkorb-Layer",
                listType = ProductProperty.ListType.RECOMMENDATION,
                itemsCount = input.itemCount,
                filters = null,
            ),
            voucher = null,
        )
    }
}
