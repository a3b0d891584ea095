package de.galronia.app.product.detail.viewmodel

import app.voucher.event.VoucherAction

internal suspend fun ProductDetailViewModel.onLegalBottomSheetCloseEvent() {
    // Closing the legal bottom sheet is reported as a voucher dialog Close action.
    sideEffectChannel.emit(VoucherAction.DialogAction.Close)
}
