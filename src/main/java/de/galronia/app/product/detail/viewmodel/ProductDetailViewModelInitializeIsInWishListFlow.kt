package de.galronia.app.product.detail.viewmodel

/**
 * Only forwards sku to handleSelectedVariantCacheHandling; nothing is collected or returned here.
 */
internal suspend fun ProductDetailViewModel.initializeIsInWishListFlow(sku: Long) {
    handleSelectedVariantCacheHandling(sku)
}
