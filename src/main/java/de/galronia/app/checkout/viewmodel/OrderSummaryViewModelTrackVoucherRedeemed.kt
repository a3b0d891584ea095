package de.galronia.app.checkout.viewmodel

import logging.Logging

private suspend fun OrderSummaryViewModel.trackVoucherRedeemed(redeemedVoucherCode: String) {
    // Without an order summary, nothing is tracked and voucherCode stays unchanged.
    val orderSummary = getOrderSummaryOrNull() ?: return
    runCatching {
        orderTrackingUseCase.track(orderSummary)
    }.onSuccess {
        // Set only after tracking succeeds.
        voucherCode = redeemedVoucherCode
    }.onFailure {
        Logging.e(
            it,
            "Couldn't track voucher redeemed for order: ${orderSummary.orderId}"
        )
    }
}
