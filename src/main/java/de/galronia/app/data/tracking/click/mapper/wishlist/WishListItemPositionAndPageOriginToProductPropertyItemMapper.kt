/*
 * Turns a wishlist entry, together with its index in the list and the page it was shown on, into a
 * ProductProperty.Item for tracking. mapItem copies ids, name, brand and prices from the
 * WishListItem and derives availability and stock from its SOLD_OUT status. It hands dimensions to
 * ProductDimensionsMapper, and fields the wishlist has no data for stay null.
 */
package de.galronia.app.data.tracking.click.mapper.wishlist

import com.ixbefen.domain.mapper.BaseMapper
import app.mapper3.DefaultDispatcher
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.wishlist.model.WishListItem
import app.tracking.mapper5.ProductDimensionsMapper

/**
 * The dispatcher only goes to BaseMapper, and the dimensions mapper is used for nothing but the
 * dimensions field.
 */
class WishListItemPositionAndPageOriginToProductPropertyItemMapper(
    private val variantDimensionListToProductPropertyDimensionMapper: ProductDimensionsMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<
    WishListItemPositionAndPageOriginToProductPropertyItemMapper.WishListItemPositionAndPageOrigin,
    ProductProperty.Item,
    >(defaultDispatcher) {

    override suspend fun mapItem(source: WishListItemPositionAndPageOrigin): ProductProperty.Item {
        val item: WishListItem = source.product

        // Any status other than SOLD_OUT counts as AVAILABLE and in stock, and quantity is always 1.
        return ProductProperty.Item(
            id = item.baseSku.toString(),
            sku = item.variantSku.toString(),
            name = item.name,
            brand = item.brand,
            category = null,
            quantity = 1,
            // tracked positions are 1-based
            position = source.position + 1,
            isNew = null,
            status = if (item.status == Product.Status.SOLD_OUT) {
                ProductProperty.StatusCode.SOLD_OUT
            } else {
                ProductProperty.StatusCode.AVAILABLE
            },
            salesDriver = null,
            price = ProductProperty.Item.Price(
                price = item.price,
                referencePrice = item.referencePrice?.value,
                originalPrice = item.originalPrice?.value,
                label = null,
            ),
            stock = ProductProperty.Item.Stock(
                inStock = item.status != Product.Status.SOLD_OUT,
                allVariantsSoldOut = null,
            ),
            shipping = null,
            dimensions = getProductPropertyItemDimensions(item),
            productListPageOrigin = source.pageOrigin,
        )
    }

    /**
     * Yields null both when the item has no dimensions and when the dimensions mapper throws, so a
     * dimension failure drops only that field instead of failing the whole item mapping.
     */
    private suspend fun getProductPropertyItemDimensions(item: WishListItem): ProductProperty.Item.Dimensions? {
        val dimensions = item.dimensions ?: return null
        return runCatching { variantDimensionListToProductPropertyDimensionMapper.map(dimensions) }.getOrNull()
    }

    /**
     * position is the 0-based index, so an item at index 0 is tracked with position 1, and
     * pageOrigin passes through unchanged, null included.
     */
    data class WishListItemPositionAndPageOrigin(
        val product: WishListItem,
        val position: Int,
        val pageOrigin: String?,
    )
}
