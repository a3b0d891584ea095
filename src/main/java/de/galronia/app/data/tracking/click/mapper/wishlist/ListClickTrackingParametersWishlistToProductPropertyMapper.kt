/*
 * Builds the product property for a click on one wishlist item. The item conversion is handed to
 * the item mapper, and its result becomes a one-element item list. List info is built alongside it
 * from the list name, the parsed list type and the click's item count. A failure while mapping the
 * item is logged and rethrown. A failure while parsing the list type is logged and only leaves the
 * list info null.
 */
package de.galronia.app.data.tracking.click.mapper.wishlist

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.data.tracking.click.mapper.wishlist.ListClickTrackingParametersWishlistToTrackingEventMapper.WishlistProductListInfoAndPageOrigin
import kotlinx.coroutines.CoroutineDispatcher
import logging.Logger2

internal class ListClickTrackingParametersWishlistToProductPropertyMapper(
    defaultDispatcher: CoroutineDispatcher,
    private val wishListItemPositionAndPageOriginToProductPropertyItemMapper: WishListItemPositionAndPageOriginToProductPropertyItemMapper,
) : BaseMapper<WishlistProductListInfoAndPageOrigin, ProductProperty>(defaultDispatcher) {
    override suspend fun mapItem(parameters: WishlistProductListInfoAndPageOrigin): ProductProperty {
        val item = getProductPropertyItem(parameters)
        val items = listOf(item)
        val trackingParameters = parameters.trackingParameters
        val listInfo = parameters.listInfo
        // An unknown list type only drops the list info, it does not fail the mapping
        val productPropertyListInfo = runCatching {
            // The item count comes from the click's tracking parameters rather than from listInfo;
            // if fromRawValue throws, the whole ListInfo is discarded.
            ProductProperty.ListInfo(
                listInfo.listName,
                ProductProperty.ListType.fromRawValue(listInfo.listType),
                trackingParameters.itemCount,
                null,
            )
        }.onFailure { e ->
            Logger2.e(e, "ProductProperty.ListType.fromRawValue failed for ${listInfo.listType}")
        }.getOrNull()
        // The items list always holds exactly one element, while productPropertyListInfo may be
        // null after a list-type failure.
        return ProductProperty(false, items, productPropertyListInfo, null)
    }

    private suspend fun getProductPropertyItem(parameters: WishlistProductListInfoAndPageOrigin): ProductProperty.Item {
        return try {
            val wishListItem = parameters.trackingParameters.wishListItem
            val position = parameters.trackingParameters.position
            // Position and page origin are passed along with the wishlist item, so the item mapper
            // decides how they appear on the item.
            wishListItemPositionAndPageOriginToProductPropertyItemMapper.map(
                WishListItemPositionAndPageOriginToProductPropertyItemMapper.WishListItemPositionAndPageOrigin(
                    wishListItem,
                    position,
                    pageOrigin = parameters.pageOrigin,
                ),
            )
        } catch (e: Throwable) {
            val errorMessage = "Could not get ${ProductProperty.ListInfo::class.simpleName} from $parameters"
            Logger2.e(e, errorMessage)
            // Rethrowing makes the whole mapping fail, unlike the list-type case in mapItem.
            throw e
        }
    }
}
