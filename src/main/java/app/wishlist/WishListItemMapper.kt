/*
 * Builds wishlist entries from catalog products. Each input pairs a Product with one variant sku
 * and the skus currently on sale. mapItem copies that variant's data into a WishListItem.
 * mapProducts turns a sku-to-product map into such inputs and hands them to the inherited
 * mapValid.
 */
package app.wishlist

import com.ixbefen.domain.mapper.BaseMapper

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.wishlist.model.WishListItem

import app.mapper3.DefaultDispatcher

/**
 * WishListItemMapper:
 *
 * map the variant of a [Product] and the list of onSale skus to a [WishListItem]
 *
 */

class WishListItemMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<WishListItemMapper.ProductVariantSkuAndIsOnSale, WishListItem>(defaultDispatcher) {
    data class ProductVariantSkuAndIsOnSale (val product: Product, val variantSku: Long, val skusOnSale: List<Long>)

    override suspend fun mapItem(item: ProductVariantSkuAndIsOnSale): WishListItem {
        val (product, variantSku, skusOnSale) = item
        /**
         * first throws NoSuchElementException when no variant has variantSku, so the sku must
         * belong to the product.
         */
        return product.variants.first { variant ->
            variant.sku == variantSku
        }.let { variant ->
            val priceData = variant.price
            // on sale if either the product's base sku or the variant's sku is listed
            val onSale = skusOnSale.contains(product.sku.baseSku) || skusOnSale.contains(variantSku)
            WishListItem(
                baseSku = product.sku.baseSku,
                variantSku = variantSku,
                name = product.name,
                brand = product.brand?.name,
                dimensions = variant.dimensions,
                currencyCode = priceData.currency,
                imageUrl = variant.media?.firstOrNull(),
                status = variant.status,
                price = priceData.value,
                referencePrice = priceData.referencePrice,
                originalPrice = priceData.originalPrice,
                isOnSale = onSale
            )
        }
    }

    /**
     * Each map key becomes its product's variant sku: entry 42 to P looks up P's variant 42. All
     * entries share one sale list.
     */
    suspend fun mapProducts(products: Map<Long, Product>, skusOnSale: List<Long>) : List<WishListItem> = mapValid(products.entries.map {
        ProductVariantSkuAndIsOnSale(it.value, it.key, skusOnSale)
    }, null)
}
