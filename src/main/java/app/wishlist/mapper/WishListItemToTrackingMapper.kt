/*
 * Maps a wishlist UI item to a TrackingProduct for tracking.
 */
package app.wishlist.mapper

import app.tracking.model.TrackingProduct
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.wishlist.model.WishListItemUiModel
import kotlinx.coroutines.CoroutineDispatcher as B_2

/**
 * Mapper that converts WishListItemUiModel to TrackingProduct.
 */
class WishListItemToTrackingMapper(
    defaultDispatcher: B_2
) : BaseMapper<WishListItemUiModel, TrackingProduct>(defaultDispatcher) {

    /**
     * Both SKUs become strings through toString, and quantity is always 1. isAvailable negates
     * isSoldOut, so a sold-out item reports false.
     */
    override suspend fun mapItem(from: WishListItemUiModel): TrackingProduct {
        return TrackingProduct(
            product_id = from.baseSku.toString(),
            product_name = from.name,
            price = from.price,
            brand = from.brand,
            variant = from.variantSku.toString(),
            quantity = 1,
            isAvailable = !from.isSoldOut
        )
    }
}
