/*
 * Lists the places the product detail screen can navigate to. Every target carries the ProductLoad
 * from the finished product load.
 */
package de.galronia.app.presentation.productdetail.model

import de.galronia.app.domain.recommendation.model.RecommendationType
import de.galronia.app.presentation.productdetail.ProductDetailAction2

/**
 * Because the class is sealed, a when over navigation targets can cover every case without an else
 * branch.
 */
sealed class ProductDetailNavigationTarget {
    data class EnergyInformation(val productLoadCompleteState: ProductDetailAction2.Load.ProductLoad) : ProductDetailNavigationTarget()
    data class RenreZo(val productLoadCompleteState: ProductDetailAction2.Load.ProductLoad) : ProductDetailNavigationTarget()
    data class Ingredients(val productLoadCompleteState: ProductDetailAction2.Load.ProductLoad) : ProductDetailNavigationTarget()
    data class Information(val productLoadCompleteState: ProductDetailAction2.Load.ProductLoad) : ProductDetailNavigationTarget()
    data class Basket(val productLoadCompleteState: ProductDetailAction2.Load.ProductLoad) : ProductDetailNavigationTarget()
    data class Legal(val productLoadCompleteState: ProductDetailAction2.Load.ProductLoad) : ProductDetailNavigationTarget()
    data class Hazard(val productLoadCompleteState: ProductDetailAction2.Load.ProductLoad) : ProductDetailNavigationTarget()

    /**
     * Only this target carries more than the load state: the sku of the product to open, and a
     * recommendationType that may be null.
     */
    data class ProductDetail(
        val sku: Long,
        val recommendationType: RecommendationType?,
        val productLoadCompleteState: ProductDetailAction2.Load.ProductLoad
    ) : ProductDetailNavigationTarget()
}
