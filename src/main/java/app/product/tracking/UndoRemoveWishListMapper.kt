/*
 * Maps a wish-list error to the tracking event name to report; undo-remove-product is the only
 * case handled and gives the undo-remove-from-wishlist event.
 */
package app.product.tracking

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.domain.wishlist.model.WishListError
import app.mapper3.DefaultDispatcher

internal class UndoRemoveWishListMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<WishListError, TrackingEventName>(defaultDispatcher) {

    override suspend fun mapItem(item: WishListError): TrackingEventName = when (item) {
        is WishListError.UndoRemoveProduct -> TrackingEventName.PRODUCT_UNDO_REMOVE_FROM_WISHLIST
    }
}
