package de.galronia.app.checkout.viewmodel

import logging.Logging

private suspend fun OrderSummaryViewModel.trackVoucherFailedRedeemed(error: Throwable) {
    // Errors from tracking the voucher failure are logged, never thrown onward.
    runCatching {
        voucherFailureTrackingUseCase.track(error)
    }.onFailure {
        Logging.e(
            it,
            "Couldn't track voucher redeemed for order."
        )
    }
}
