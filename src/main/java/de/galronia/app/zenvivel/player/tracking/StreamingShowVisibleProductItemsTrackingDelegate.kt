package de.galronia.app.zenvivel.player.tracking

import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.common.model.StreamType
import logging.Logger

/**
 * Holds what the player shows for impression tracking: the drawer's products and ui models, the
 * highlighted products and ui models (used by the products manager), and tracks
 * a product the drawer or the highlighted row shows as a visible item of its list.
 */
class StreamingShowVisibleProductItemsTrackingDelegate(
    private val trackVisibleItemsUseCase: TrackVisibleItemsUseCase.ProductsUseCase,
) {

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

    /** The product at [index] of the shown list, found by its SKU; failures are only logged. */
    suspend fun trackProductShown(index: Int, highlighted: Boolean, show: Show, streamType: StreamType, listName: String, elapsedSeconds: Long) {
        val (uiModels, products) = if (highlighted) highlightedProductItemsTracker.run { highlightedUiModels to highlightedProducts }
            else productItemsTracker.run { uiModels to products }
        val sku = uiModels.getOrNull(index)?.sku ?: return
        val product = products.firstOrNull { it.sku.variantSku == sku || it.sku.baseSku == sku } ?: return
        val parameters = if (highlighted) HighlightedVisibleProductItemsTrackingLambda(this, streamType, listName, elapsedSeconds)
            else DrawerVisibleProductItemsTrackingLambda(this, streamType, listName, elapsedSeconds)
        try {
            trackVisibleItemsUseCase.execute(parameters(listOf(IndexedValue(index, product)), show))
        } catch (t: Throwable) {
            Logger.e(t, "Could not track the player's visible products")
        }
    }
}
