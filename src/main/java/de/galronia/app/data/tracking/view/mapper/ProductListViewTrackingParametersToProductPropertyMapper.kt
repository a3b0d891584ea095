/*
 * Turns a ProductListView into the ProductProperty used for tracking. The view's items are first
 * indexed over its currentRange, and its list info is mapped separately. Each of these two steps
 * catches any Throwable, logs it together with the view, and falls back to an empty list or null,
 * so one failing part does not stop the rest from mapping. The indexed products are then converted
 * into property items, and everything is assembled into a single ProductProperty.
 */
package de.galronia.app.data.tracking.view.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.data.tracking.impression.mapper.IndexedProductToProductPropertyItemMapper
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.view.model.ProductListView
import app.util.collections.IndexedModelMapper
import logging.Logger2
import kotlinx.coroutines.CoroutineDispatcher

internal class ProductListViewTrackingParametersToProductPropertyMapper(
    private val indexedProductToProductPropertyItemMapper: IndexedProductToProductPropertyItemMapper,
    private val productListViewTrackingParametersToListInfoMapper: ProductListViewTrackingParametersToListInfoMapper,
    private val modelsAndIntRangeToIndexedValueModelsMapper: IndexedModelMapper<Product>,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<ProductListView, ProductProperty>(defaultDispatcher) {

    override suspend fun mapItem(item: ProductListView): ProductProperty {
        val indexedProducts = item.getIndexedProducts()
        val listInfo = item.getListInfoOrNull()
        return getProductPropertyWith(indexedProducts, listInfo)
    }

    private suspend fun ProductListView.getIndexedProducts(): List<IndexedValue<Product>> {
        // The range mapper gets both the full items list and currentRange, so only the products it
        // pairs with an index reach the property. A failure yields no products rather than a
        // failed mapping.
        return try {
            modelsAndIntRangeToIndexedValueModelsMapper
                .map(IndexedModelMapper.ModelsAndIntRange(
                    models = items,
                    range = currentRange,
                ))
        } catch (t: Throwable) {
            Logger2.e(t, "Couldn't get indexed products from $this")
            emptyList()
        }
    }

    private suspend fun ProductListView.getListInfoOrNull(): ProductProperty.ListInfo? {
        val listInfo = try {
            // Any failure here leaves the property without list info, while the products are still
            // mapped.
            productListViewTrackingParametersToListInfoMapper.map(this)
        } catch (e: Throwable) {
            Logger2.e(e, "Could not get ${ProductProperty.ListInfo::class.simpleName} from $this")
            null
        }
        return listInfo
    }

    private suspend fun getProductPropertyWith(indexedProducts: List<IndexedValue<Product>>, listDetails: ProductProperty.ListInfo?): ProductProperty {
        // Each product that fails to convert is passed to the callback with its Throwable and
        // logged. The property holds only the items that mapValid returns.
        val propertyItems = indexedProductToProductPropertyItemMapper
            .mapValid(indexedProducts) { value, t ->
                Logger2.e(t, "Error transforming $value to ${ProductProperty.Item::class.simpleName}")
            }
        return ProductProperty(true, propertyItems, listDetails, null)
    }

}
