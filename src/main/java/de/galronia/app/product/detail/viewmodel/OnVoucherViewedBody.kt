package de.galronia.app.product.detail.viewmodel

import app.voucher.event.VoucherAction

internal suspend fun ProductDetailViewModel.onVoucherViewedBody() {
    // Only emits the side effect; this event is never tracked here.
    sideEffectChannel.emit(VoucherAction.VoucherViewed)
}
