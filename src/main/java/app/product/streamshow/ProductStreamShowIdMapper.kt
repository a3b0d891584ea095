/*
 * Maps a list of products to a map from each product to its stream show id, found by the product's
 * SKU in a supplied table. The input type's data class bundles the table with the list.
 */
package app.product.streamshow

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.product.model.Product

class ProductStreamShowIdMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<ProductStreamShowIdMapper.ProductListWithStreamShowIds, Map<Product, String?>>(
    defaultDispatcher
) {

    override suspend fun mapItem(
        item: ProductListWithStreamShowIds
    ): Map<Product, String?> {
        return with(item) {
            // A SKU that is missing, or that maps to null, makes error throw
            // IllegalStateException, so the returned values are never null. Equal products
            // collapse into one key, and the last entry wins.
            return productList.associate { product ->
                product to (
                    skuToStreamShowIdMap[product.sku]
                        ?: error("No stream show id found for product with sku ${product.sku}")
                    )
            }
        }
    }

    data class ProductListWithStreamShowIds(
        val skuToStreamShowIdMap: Map<Long, String?>,
        val productList: List<Product>
    ) {
        // Product list comes first in hashing and in the printed form.
        override fun hashCode(): Int {
            return skuToStreamShowIdMap.hashCode() + productList.hashCode() * 31
        }

        override fun toString(): String {
            return "ProductListAndSkuToStreamShowIdMap(productList=$productList, skuToStreamShowIdMap=$skuToStreamShowIdMap)"
        }
    }
}
