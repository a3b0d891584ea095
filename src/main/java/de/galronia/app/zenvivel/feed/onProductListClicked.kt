/*
 * Forwards a product-list click to the product click tracking delegate.
 */
package de.galronia.app.zenvivel.feed

suspend fun StreamsFeedViewModel.onProductListClicked(productId: Long) {
        productClickTrackingDelegate(productId)
    }
