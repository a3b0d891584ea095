/*
 * Reports a failed voucher redemption by passing the given error to the view model's tracking use
 * case, and logs rather than throws if tracking fails.
 */
package de.galronia.app.checkout.old.viewmodel

import logging.Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class TrackVoucherFailedRedeemedAction(
    private val viewModel: OrderSummaryViewModel,
    private val error: Throwable,
) {
    suspend operator fun CoroutineScope.invoke() {
        try {
            viewModel.trackFailedVoucherCodeUseCase.execute(error)
        } catch (e: Throwable) {
            // Cancellation of this coroutine is rethrown here; anything else is swallowed after
            // logging.
            if (e is CancellationException) coroutineContext.ensureActive()
            Logger.e(e, "Couldn't track voucher redeemed for order.")
        }
    }
}
