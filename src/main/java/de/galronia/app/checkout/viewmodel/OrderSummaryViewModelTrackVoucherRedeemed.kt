/*
 * Tracks the current order after a voucher is redeemed and stores the voucher code only when that
 * tracking succeeds.
 */
package de.galronia.app.checkout.viewmodel

import logging.Logger

internal suspend fun OrderSummaryViewModel.trackVoucherRedeemed(redeemedVoucherCode: String) {
    // Without an order summary, nothing is tracked or stored.
    val orderSummary = getOrderSummaryOrNull() ?: return
    runCatching {
        orderTrackingUseCase.execute(orderSummary)
    }.onSuccess {
        voucherCode = redeemedVoucherCode
    }.onFailure {
        Logger.e(
            it,
            "Couldn't track voucher redeemed for order: ${orderSummary.basketId}"
        )
    }
}
