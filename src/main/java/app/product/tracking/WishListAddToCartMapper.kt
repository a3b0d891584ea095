/*
 * Builds an AppsFlyer add-to-cart event from a wish-list item's variant sku, name and price, with
 * the quantity always ItemQuantity.minQuantity.
 */
package app.product.tracking

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.appsflyer.model.AppsFlyerTrackingEvent
import de.galronia.app.domain.basket.model.ItemQuantity
import de.galronia.app.domain.wishlist.model.WishListItem
import app.mapper3.DefaultDispatcher

internal class WishListAddToCartMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<WishListItem, AppsFlyerTrackingEvent.AddToCart>(defaultDispatcher) {

    /**
     * The keys match the ones AddToCartEventMapper uses, so both paths produce events of the same
     * shape.
     */
    override suspend fun mapItem(item: WishListItem): AppsFlyerTrackingEvent.AddToCart = mapOf(
        "af_content_id" to item.variantSku,
        "af_quantity" to ItemQuantity.minQuantity,
        "af_content" to item.name,
        "af_price" to item.price
    ).run {
        AppsFlyerTrackingEvent.AddToCart(this)
    }
}
