/*
 * Passes the error from a failed voucher redemption to failure tracking; a tracking error is only
 * logged, never rethrown.
 */
package de.galronia.app.checkout.viewmodel

import logging.Logger

internal suspend fun OrderSummaryViewModel.trackVoucherFailedRedeemed(error: Throwable) {
    runCatching {
        voucherFailureTrackingUseCase.execute(error)
    }.onFailure {
        Logger.e(
            it,
            "Couldn't track voucher redeemed for order."
        )
    }
}
