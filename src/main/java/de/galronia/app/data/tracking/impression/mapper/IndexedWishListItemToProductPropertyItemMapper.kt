/*
 * Converts one indexed wishlist entry into a tracking product item, filling only the fields a
 * wishlist entry can supply and leaving the rest null. mapItem reads the entry, derives position,
 * status, price and stock from it, and hands dimension conversion to the injected dimensions
 * mapper. The dispatcher is only passed on to BaseMapper.
 */
package de.galronia.app.data.tracking.impression.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.wishlist.model.WishListItem
import kotlinx.coroutines.CoroutineDispatcher
import app.tracking.mapper5.ProductDimensionsMapper

class IndexedWishListItemToProductPropertyItemMapper(
    private val variantDimensionListToProductPropertyDimensionMapper: ProductDimensionsMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<IndexedValue<WishListItem>, ProductProperty.Item>(defaultDispatcher) {
    /**
     * Yields null when the item has no dimensions or when the dimensions mapper throws, so a bad
     * dimension list drops only the dimensions instead of failing the whole item.
     */
    private suspend fun getProductPropertyItemDimensions(indexedWishListItem: WishListItem) =
        indexedWishListItem.dimensions?.let { dimensions ->
            runCatching { variantDimensionListToProductPropertyDimensionMapper.map(dimensions) }
                .getOrNull()
        }

    override suspend fun mapItem(value: IndexedValue<WishListItem>): ProductProperty.Item {
        // Position is one-based: the entry at index 0 is tracked at position 1, index 4 at
        // position 5.
        val index = value.index + 1

        return value.value.let { indexedWishListItem ->

            val id = indexedWishListItem.baseSku.toString()
            // The tracking sku field carries the variant SKU, while id carries the base SKU.
            val variantId = indexedWishListItem.variantSku.toString()
            val name = indexedWishListItem.name
            val brand = indexedWishListItem.brand
            val quantity = 1 // wishlist items are tracked with a quantity of 1
            val dimensions = getProductPropertyItemDimensions(indexedWishListItem)
            // Only SOLD_OUT maps to SOLD_OUT; every other status is reported as AVAILABLE.
            val statusCode = when (indexedWishListItem.status) {
                Product.Status.SOLD_OUT -> ProductProperty.StatusCode.SOLD_OUT
                else -> ProductProperty.StatusCode.AVAILABLE
            }
            // Reference and original prices stay null when the item lacks them.
            val price = ProductProperty.Item.Price(
                price = indexedWishListItem.price,
                referencePrice = indexedWishListItem.referencePrice?.value,
                originalPrice = indexedWishListItem.originalPrice?.value,
                label = null
            )
            // inStock uses the same SOLD_OUT test as statusCode, so the two fields always agree.
            val stock = ProductProperty.Item.Stock(
                inStock = indexedWishListItem.status != Product.Status.SOLD_OUT,
                allVariantsSoldOut = null
            )


            // The nulls fill slots wishlist items cannot supply.
            ProductProperty.Item(
                id = id,
                sku = variantId,
                name = name,
                brand = brand,
                category = null,
                quantity = quantity,
                position = index,
                isNew = null,
                status = statusCode,
                salesDriver = null,
                price = price,
                stock = stock,
                shipping = null,
                dimensions = dimensions,
            )
        }
    }
}
