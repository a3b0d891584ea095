package de.galronia.app.product.detail.viewmodel

internal suspend fun ProductDetailViewModel.refreshWishListFlowBody() {
    // Sends lastVariantSku as read now; send may suspend until the channel accepts it.
    actionChannel.send(lastVariantSku)
}
