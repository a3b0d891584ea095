package de.galronia.app.zenvivel.player.tracking

import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.product.model.Product

/**
 * Holds what the player shows for impression tracking: the drawer's products and ui models, the
 * highlighted products and ui models (written from its caller, the products manager).
 */
class StreamingShowVisibleProductItemsTrackingDelegate {

    val productItemsTracker = ProductItemsTracker()
    val highlightedProductItemsTracker = HighlightedProductItemsTracker()

    class ProductItemsTracker {
        var products: List<Product> = emptyList()
            private set
        var uiModels: List<ProductItemUiModel> = emptyList()
            private set

        fun setProducts(products: List<Product>) { this.products = products }
        fun setUiModels(uiModels: List<ProductItemUiModel>) { this.uiModels = uiModels }
    }

    class HighlightedProductItemsTracker {
        val products = mutableListOf<Product>()
        var highlightedProducts: List<Product> = emptyList()
            private set
        var highlightedUiModels: List<ProductItemUiModel> = emptyList()
            private set

        fun setHighlightedProducts(products: List<Product>) { highlightedProducts = products }
        fun setHighlightedUiModels(uiModels: List<ProductItemUiModel>) { highlightedUiModels = uiModels }
    }
}
