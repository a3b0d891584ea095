/*
 * Tracks a redeemed voucher against the current order summary, then stores the code on the view
 * model; tracking errors are logged.
 */
package de.galronia.app.checkout.old.viewmodel

import logging.Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class TrackVoucherRedeemedAction(
    private val viewModel: OrderSummaryViewModel,
    private val voucherCode: String,
) {
    suspend operator fun CoroutineScope.invoke() {
        // Without an order summary, nothing is tracked and lastVoucherCode stays unchanged.
        val orderSummary = viewModel.getOrderSummaryOrNull() ?: return
        try {
            viewModel.trackCheckoutVoucherRedeemUseCase.execute(orderSummary)
            // Set only after tracking succeeds, so a failed call keeps the previous code.
            viewModel.lastVoucherCode = voucherCode
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Logger.e(e, "Couldn't track voucher redeemed for order: ${orderSummary.basketId}")
        }
    }
}
