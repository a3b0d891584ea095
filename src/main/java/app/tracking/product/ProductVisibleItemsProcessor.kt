/*
 * Maps visible product UI items back to their domain products by matching SKUs.
 */
package app.tracking.product

import app.mapper3.DefaultDispatcher
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.product.model.Product
import de.galronia.app.tracking.visibleitems.OldVisibleItemsProcessor

class ProductVisibleItemsProcessor(defaultDispatcher: DefaultDispatcher): OldVisibleItemsProcessor<ProductItemUiModel, Product>(
    defaultDispatcher
) {

    private val seenItems = LinkedHashSet<String?>()

    override fun createUiModels(uiModels: Set<IndexedValue<ProductItemUiModel>>): List<IndexedValue<Product>> =

        uiModels.mapNotNull { pair ->
            domainModels.firstOrNull { domainModel ->
                // match uiModel with domain model
                domainModel.value.sku == pair.value.sku
            }
        }
}
