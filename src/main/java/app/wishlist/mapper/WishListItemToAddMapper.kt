/*
 * Turns a wishlist UI item into an AddToWishListItem. The dispatcher is only handed on to
 * BaseMapper.
 */
package app.wishlist.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.wishlist.model.AddToWishListItem
import de.galronia.app.wishlist.model.WishListItemUiModel
import kotlinx.coroutines.CoroutineDispatcher

class WishListItemToAddMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<WishListItemUiModel, AddToWishListItem>(defaultDispatcher) {

    /**
     * Copies the base SKU, variant SKU, price and currency code as they are. No other item fields
     * are read.
     */
    override suspend fun mapItem(from: WishListItemUiModel): AddToWishListItem {
        return AddToWishListItem(
            baseSku = from.baseSku,
            variantSku = from.variantSku,
            price = from.price,
            currencyCode = from.currencyCode
        )
    }
}
