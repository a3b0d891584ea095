package de.galronia.app.product.detail.viewmodel

import app.voucher.event.VoucherAction
import de.galronia.app.domain.tracking.product.usecase.TrackProductVoucherEventUseCase.VoucherEvent.VoucherDetailsClicked
import de.galronia.app.presentation.productdetail.ProductDetailsSideEffect

internal suspend fun ProductDetailViewModel.onLegalBottomSheetOpenBody() {
    sideEffectChannel.emit(VoucherAction.DialogAction.Open)
    val trackProductInfo = currentState
        .let { ProductDetailsSideEffect.TrackProduct.TrackRenreZoRequest.trackProductInfo(it, on = true) }
    // The dialog opens even when no product info can be derived; only the details-clicked tracking
    // is skipped then.
    trackProductInfo?.let {
        trackVoucherEvent(it, ::VoucherDetailsClicked)
    }
}
