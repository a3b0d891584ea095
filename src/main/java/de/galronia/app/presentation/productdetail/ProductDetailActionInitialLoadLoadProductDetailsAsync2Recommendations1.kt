package de.galronia.app.presentation.productdetail

import de.galronia.app.domain.product.model.Product
import kotlinx.coroutines.Deferred

/**
 * With a variant, fetch is never awaited; otherwise a failed fetch rethrows its exception here.
 */
internal suspend fun ProductDetailActionInitialLoadLoadProductDetailsAsync2Recommendations1(load: ProductDetailAction.InitialLoad, variant: Product.Variant?, fetch: Deferred<Product>): List<Long>? {
    // Without a selected variant, wait for the product to be loaded and use its id
    return (load.getRecommendations(variant?.sku ?: (fetch.await().sku.baseSku)))
}
