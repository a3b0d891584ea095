/*
 * Consumes one queued confirmation signal, then sends the order confirmation event; errors other
 * than cancellation are only logged.
 */
package de.galronia.app.checkout.old.viewmodel

import logging.Logger
import java.util.concurrent.CancellationException

internal suspend fun CheckOutConfirmationViewModel.trackOrderConfirmationEvent() {
    try {
        // With no queued signal, for instance after trackScreen failed and sent none, nothing is
        // tracked.
        if (orderConfirmationTrackingChannel.isEmpty) return
        orderConfirmationTrackingChannel.poll()
        trackOrderConfirmationEventUseCase.execute()
    } catch (exception: CancellationException) {
        throw exception
    } catch (throwable: Throwable) {
        Logger.errorLogger.e(throwable, "Failed to track order confirmation, exception source Firebase only.")
    }
}
