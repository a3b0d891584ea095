/*
 * Builds a wish-list removal request body from a flag. When the flag is true, the state is
 * MOVED_TO_BASKET; when it is false, the state is DELETED_FROM_WISHLIST.
 */
package app.data.livetv

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.wishlist.remote.model.RemoveItemFromWishListRequestBody
import kotlinx.coroutines.CoroutineDispatcher

class RemoveFromWishListMapper(dispatcher: CoroutineDispatcher) :
    BaseMapper<Boolean, RemoveItemFromWishListRequestBody>(dispatcher) {

    override suspend fun mapItem(input: Boolean): RemoveItemFromWishListRequestBody =
        RemoveItemFromWishListRequestBody(
            state = if (true == input) "MOVED_TO_BASKET" else "DELETED_FROM_WISHLIST"
        )
}
