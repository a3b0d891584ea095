/*
 * Carries standard and upsell product-list tracking parameters plus an item count, passed to
 * tracking as one value.
 */
package de.galronia.app.domain.tracking.impression.model

data class AddToBasketRecommendationsVisibleProductsTrackingParameters(
    val standardParameters: VisibleItemsTrackingParameters.WithProductInformation.ProductList,
    val upsellParameters: VisibleItemsTrackingParameters.WithProductInformation.ProductList,
    val itemCount: Int
)
