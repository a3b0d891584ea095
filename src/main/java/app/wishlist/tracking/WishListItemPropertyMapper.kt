/*
 * Builds a single-item product property tracking record from a wish list item, optionally enriched
 * with cached product click list details. mapItem fills item fields from the wish list entry and
 * derives list info from the cache when present. Fields without a source are left null.
 */
package app.wishlist.tracking

import app.mapper3.DefaultDispatcher
import app.tracking.cache.ProductClickCacheTrackingInformation
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.data.tracking.amplitude.model.ProductProperty.Item
import de.galronia.app.data.tracking.amplitude.model.ProductProperty.Item.Price
import de.galronia.app.data.tracking.amplitude.model.ProductProperty.Item.Stock
import de.galronia.app.data.tracking.amplitude.model.ProductProperty.ListInfo
import de.galronia.app.data.tracking.amplitude.model.ProductProperty.ListType
import de.galronia.app.data.tracking.amplitude.model.ProductProperty.StatusCode
import de.galronia.app.domain.product.model.Product.Status
import de.galronia.app.domain.wishlist.model.WishListItem
import logging.Logger

/**
 * Maps a list item to a [ProductProperty]
 */
class WishListItemPropertyMapper(
    defaultDispatcher: DefaultDispatcher) : BaseMapper<
    WishListItemPropertyMapper.WishListItemAndProductClickCacheTrackingInformation, ProductProperty>(defaultDispatcher) {

    data class WishListItemAndProductClickCacheTrackingInformation(
        val wishListItem: WishListItem,
        val productClickCacheTrackingInformation: ProductClickCacheTrackingInformation?,
    )

    override suspend fun mapItem(
        input: WishListItemAndProductClickCacheTrackingInformation,
    ): ProductProperty {
        val (wishListItem, cacheInfo) = input
        /**
         * With no cache information both listInfo and productListPageOrigin end up null.
         */
        val listInfo = cacheInfo?.let {
            runCatching {
                // first throws when no ListType value equals productListType; runCatching logs
                // that failure and turns it into a null listInfo, so the item is still mapped.
                // itemsCount is fixed at 1 to match the single item.
                ListInfo(
                    name = it.productListName,
                    listType = ListType.entries
                        .first { type -> type.value == it.productListType },
                    itemsCount = 1,
                    filters = null,
                )
            }.onFailure { throwable ->
                Logger.e(
                    throwable,
                    "Couldn't create ${ListType::class.simpleName} out of $it"
                )
            }.getOrNull()
        }
        /**
         * id comes from the base SKU and sku from the variant SKU, both as strings; quantity is
         * always 1.
         */
        val item = Item(
            id = wishListItem.baseSku.toString(),
            sku = wishListItem.variantSku.toString(),
            name = wishListItem.name,
            brand = wishListItem.brand,
            category = null,
            quantity = 1,
            position = null,
            isNew = null,
            status = when (wishListItem.status) {
                // Only SOLD_OUT is reported as sold out, and any other status counts as available.
                // inStock below uses the same test, so the two always agree.
                Status.SOLD_OUT -> StatusCode.SOLD_OUT
                else -> StatusCode.AVAILABLE
            },
            salesDriver = null,
            price = Price(
                price = wishListItem.price,
                referencePrice = null,
                originalPrice = null,
                label = null,
            ),
            stock = Stock(
                inStock = wishListItem.status != Status.SOLD_OUT,
                allVariantsSoldOut = null,
            ),
            shipping = null,
            dimensions = null,
            productListPageOrigin = cacheInfo?.productListPageOrigin,
        )
        /**
         * The record always carries exactly this one item and no voucher.
         */
        return ProductProperty(false, items = listOf(item), listInfo = listInfo, voucher = null)
    }
}
