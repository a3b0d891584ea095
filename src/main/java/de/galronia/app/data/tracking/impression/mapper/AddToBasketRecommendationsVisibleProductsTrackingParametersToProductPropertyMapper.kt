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
        // Upsell products come first in the list, then standard products.
        val products = indexedProductToProductPropertyItemMapper.mapValid(
            input = input.upsellParameters.products + input.standardParameters.products,
        ) { }

        // itemCount is taken from the input, not from the size of products, so the two can differ.
        return ProductProperty(
            isInteraction = true,
            products = products,
            listInfo = ProductProperty.ListInfo(
                id = "recommendation | Warenkorb-Layer",
                type = ProductProperty.ListType.RECOMMENDATION,
                itemCount = input.itemCount,
                errors = null,
            ),
            errors = null,
        )
    }
}
