/*
 * Pulls domain products out of a product-list-view event by decoding the JSON text stored in each
 * item's productKey. The event's subtype picks the format. Recommendation keys hold an
 * IndexedProduct whose product is taken, while Recent keys hold a Product directly. Items with no
 * key, or with a key that fails to decode, are skipped, and decode failures are logged first.
 */
package de.galronia.app.dynamiccontent.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.product.model.Product
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import kotlinx.serialization.json.Json
import de.galronia.app.dynamiccontent.mapper.IndexedProduct
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class ProductListViewToProductsMapper(
    defaultDispatcher: kotlinx.coroutines.CoroutineDispatcher,
) : BaseMapper<DynamicContentUiEvent.OnProductListView, ImmutableList<Product>>(defaultDispatcher) {

    /**
     * Item order is kept, but the result can be shorter than variantSku.items, so three items
     * where one key is null and one fails to parse give a one-element list.
     */
    override suspend fun mapItem(
        item: DynamicContentUiEvent.OnProductListView
    ): ImmutableList<Product> = item.variantSku.items
        .mapNotNull { productItem ->
            val key = productItem.productKey
                ?: return@mapNotNull null
            when (item) {
                is DynamicContentUiEvent.OnProductListView.Recommendation -> {
                    // runCatching turns any Throwable from decoding into a failed Result instead
                    // of letting it escape mapItem.
                    val indexedProductRes: Result<IndexedProduct> =
                        runCatching { Json.decodeFromString(IndexedProduct.serializer(), key) }
                    val exception = indexedProductRes.exceptionOrNull()
                    if (exception != null) {
                        timber.log.Timber.e(exception, "Couldn't convert into ${IndexedProduct::class.simpleName}")
                    }
                    // The failure has already been logged above, so returning null here only drops
                    // the item.
                    val indexedProduct = indexedProductRes.getOrNull()
                        ?: return@mapNotNull null
                    indexedProduct.product
                }

                is DynamicContentUiEvent.OnProductListView.Recent -> {
                    val productResult = runCatching { Json.decodeFromString(Product.serializer(), key) }
                    val exception = productResult.exceptionOrNull()
                    if (exception != null) {
                        timber.log.Timber.e(exception, "Couldn't convert into ${Product::class.simpleName}")
                    }
                    // A failed decode gives null, which mapNotNull then drops.
                    productResult.getOrNull()
                }
            }
        }
        .let { (it).toImmutableList() }
}
