/*
 * Maps product tiles that are on screen back to their domain products for visibility tracking. It
 * builds on the base processor with a fixed visible count of 48 and a method that forwards a range
 * of tile indices.
 */
package app.tracking8

import app.mapper3.DefaultDispatcher
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.product.model.Product
import de.galronia.app.tracking.visibleitems.OldVisibleItemsProcessor
import kotlin.collections.IndexedValue

class ProductVisibleItemsProcessor(
    defaultDispatcher: DefaultDispatcher,
) : OldVisibleItemsProcessor<ProductItemUiModel, Product>(defaultDispatcher) {
    override val visibleItemCount: Int
        get() = 48

    /** The tiles in [range] are on screen (a slider's widget tracking, IxbeRoSliderFragment). */
    fun trackVisibleRange(range: IntRange) = updateVisibleItems(range)

    /**
     * For each visible tile, keeps the first domain product whose variant or base SKU equals the
     * tile's SKU. Tiles with no match are dropped, so the result can be shorter than the input.
     * Two tiles that match the same product add it twice.
     */
    override fun createUiModels(viewItems: Set<IndexedValue<ProductItemUiModel>>): ArrayList<IndexedValue<Product>> =
        ArrayList<IndexedValue<Product>>().apply {
            viewItems.forEach { viewItem ->
                val original =
                    domainModels.firstOrNull {
                        it.value.sku.variantSku == viewItem.value.sku || it.value.sku.baseSku == viewItem.value.sku
                    }
                if (original != null) {
                    add(original)
                }
            }
        }
}
