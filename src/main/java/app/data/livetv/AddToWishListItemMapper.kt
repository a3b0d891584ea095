/*
 * Converts a wish-list domain item into the request body for adding it remotely. Both SKUs are
 * turned into strings, while the currency code and price are copied unchanged. The dispatcher is
 * only passed on to BaseMapper.
 */
package app.data.livetv

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.wishlist.remote.model.AddItemToWishListRequestBody
import de.galronia.app.domain.wishlist.model.AddToWishListItem
import kotlinx.coroutines.CoroutineDispatcher

class AddToWishListItemMapper(dispatcher: CoroutineDispatcher) :
    BaseMapper<AddToWishListItem, AddItemToWishListRequestBody>(dispatcher) {

    override suspend fun mapItem(input: AddToWishListItem): AddItemToWishListRequestBody =
        AddItemToWishListRequestBody(
            baseSku = input.baseSku.toString(),
            sku = input.variantSku.toString(),
            currencyCode = input.currencyCode,
            price = input.price
        )
}
