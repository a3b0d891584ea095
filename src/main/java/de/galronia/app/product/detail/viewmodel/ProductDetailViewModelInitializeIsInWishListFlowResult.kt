package de.galronia.app.product.detail.viewmodel

private suspend fun ProductDetailViewModel.result(isInWishList: Boolean) {
    // Each wish-list state is forwarded unchanged to voucherRequestChannel.
    voucherRequestChannel.emit(isInWishList)
}
