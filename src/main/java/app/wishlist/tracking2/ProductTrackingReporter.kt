package app.wishlist.tracking2

import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfoAndVoucherCode
import de.galronia.app.domain.wishlist.model.WishListError

interface ProductTrackingReporter {
    /**
     * One callback per product interaction, each taking that product's tracking info.
     */
    suspend fun onProductImpression(productTrackingInfo: ProductTrackingInfo)

    suspend fun onProductSelected(productTrackingInfo: ProductTrackingInfo)

    suspend fun onProductViewed(productTrackingInfo: ProductTrackingInfo)

    suspend fun onProductAddedToCart(productTrackingInfo: ProductTrackingInfo)

    suspend fun onProductRemovedFromCart(productTrackingInfo: ProductTrackingInfo)

    suspend fun onProductShared(productTrackingInfo: ProductTrackingInfo)

    /**
     * The voucher event carries the product info and voucher code together.
     */
    suspend fun onVoucherApplied(productTrackingInfoAndVoucherCode: ProductTrackingInfoAndVoucherCode)

    /**
     * Reports wish list failures through the same reporter as product events.
     */
    suspend fun onWishListError(wishListError: WishListError)
}
