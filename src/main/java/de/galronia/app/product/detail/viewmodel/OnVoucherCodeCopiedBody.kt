package de.galronia.app.product.detail.viewmodel

import app.voucher.event.VoucherAction
import de.galronia.app.domain.tracking.product.usecase.TrackProductVoucherEventUseCase.VoucherEvent.VoucherCopied
import de.galronia.app.presentation.productdetail.ProductDetailsSideEffect

internal suspend fun ProductDetailViewModel.onVoucherCodeCopiedBody(code: String) {
    sideEffectChannel.emit(VoucherAction.CodeCopied(code))
    val trackProductInfo = currentState
        .let { ProductDetailsSideEffect.TrackProduct.TrackRenreZoRequest.trackProductInfo(it, on = true) }
    // The copied code is emitted before tracking, so the UI reacts even when no product info
    // exists.
    trackProductInfo?.let {
        trackVoucherEvent(it, ::VoucherCopied)
    }
}
