/*
 * Turns a product variant list view into a single ProductProperty for tracking. The view's items
 * are paired with indexes from its current range, each indexed variant is mapped to an item, and
 * list-level info comes from the list info mapper. Each step catches its own failures and logs
 * them, so a failure weakens the result instead of aborting it. A failed indexing step gives an
 * empty list, a failed list info step gives null, and item mapping errors are reported through a
 * logging callback.
 */
package de.galronia.app.data.tracking.view.mapper.productvariant

import com.ixbefen.domain.mapper.BaseMapper
import app.product.property.ProductPropertyMapper
import app.util.collections.IndexedModelMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.tracking.view.model.ProductVariantListView
import de.galronia.search.search.domain.model.ProductVariant
import kotlinx.coroutines.CoroutineDispatcher
import logging.ErrorLogger

internal class ProductVariantListViewTrackingParametersToProductPropertyMapper(
    private val indexedProductVariantToProductPropertyItemMapper: ProductPropertyMapper,
    private val productVariantListViewTrackingParametersToListInfoMapper: ProductVariantListViewTrackingParametersToListInfoMapper,
    private val modelsAndIntRangeToIndexedValueModelsMapper: IndexedModelMapper<ProductVariant>,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<ProductVariantListView, ProductProperty>(
    defaultDispatcher = defaultDispatcher,
) {
    /**
     * Any exception from the indexing mapper is logged together with the view and replaced by an
     * empty list, so tracking still goes ahead with no items.
     */
    private suspend fun ProductVariantListView.getIndexedProducts() : List<IndexedValue<ProductVariant>> {
        return runCatching {
            modelsAndIntRangeToIndexedValueModelsMapper.map(
                IndexedModelMapper.ModelsAndIntRange(models = items, range = currentRange)
            )
        }.onFailure {
            ErrorLogger.e(it, "Couldn't get indexed products from $this")
        }.getOrElse {
            emptyList()
        }
    }

    private suspend fun ProductVariantListView.getListInfoOrNull() : ProductProperty.ListInfo? {
       return runCatching {
           productVariantListViewTrackingParametersToListInfoMapper.map(input = this)
       }.onFailure {
           ErrorLogger.e(
               it,
               "Could not get ${ProductProperty.ListInfo::class.simpleName} from $this"
           )
       }.getOrNull()
    }

    private suspend fun List<IndexedValue<ProductVariant>>.getProductPropertyWith(
        listInfo: ProductProperty.ListInfo?
    ) : ProductProperty {
        return ProductProperty(
            true,
            indexedProductVariantToProductPropertyItemMapper.mapValid(
                this,
            ) { value, exception ->
                ErrorLogger.e(exception, "Error transforming $value to ${ProductProperty.Item::class.simpleName}")
            },
            listInfo,
            null,
        )
    }

    /**
     * Indexing and list info are computed independently of each other. A null listInfo still
     * produces a ProductProperty carrying whatever items were mapped.
     */
    override suspend fun mapItem(source: ProductVariantListView) : ProductProperty {
        val indexedProducts = source.getIndexedProducts()
        val listInfo = source.getListInfoOrNull()

        return indexedProducts.getProductPropertyWith(listInfo)
    }
}
