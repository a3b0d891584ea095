package mappers

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.wishlist.model.AddToWishListItem
import de.galronia.app.wishlist.model.WishListItemUiModel
import kotlinx.coroutines.CoroutineDispatcher

/** A shown wish list item back to what adding it again needs (undo of a removal). */
class WishListItemUiModelToAddToWishListItemMapper(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<WishListItemUiModel, AddToWishListItem>(defaultDispatcher) {
    override suspend fun mapItem(item: WishListItemUiModel) =
        AddToWishListItem(item.baseSku, item.variantSku, item.price, item.currencyCode)
}
