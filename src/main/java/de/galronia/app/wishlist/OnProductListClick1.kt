/*
 * Forwards a product list click, with its product id, to the click tracking delegate.
 */
package de.galronia.app.wishlist

internal suspend fun WishListViewModel.onProductListClick1(productId: Long) {
    clickItemTrackingDelegate.trackProductListClick(productId)
}
