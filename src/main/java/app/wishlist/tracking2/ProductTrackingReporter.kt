/*
 * Reports product interactions and wish-list errors to tracking. Each member suspends and takes
 * one value model. Only the detail page event carries a voucher code alongside the product info.
 */
package app.wishlist.tracking2

import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfoAndVoucherCode
import de.galronia.app.domain.wishlist.model.WishListError

interface ProductTrackingReporter {
    suspend fun onProductViewed(info: ProductTrackingInfo)

    suspend fun onProductAddedToCart(info: ProductTrackingInfo)

    suspend fun trackProductAddToCart(info: ProductTrackingInfo)

    suspend fun onProductShared(info: ProductTrackingInfo)

    /**
     * The page view carries the product info and voucher code together.
     */
    suspend fun trackProductDetailPage(info: ProductTrackingInfoAndVoucherCode)

    suspend fun onProductSelected(info: ProductTrackingInfo)

    suspend fun trackAddToWishList(info: ProductTrackingInfo)

    suspend fun trackWishlistError(error: WishListError)
}
