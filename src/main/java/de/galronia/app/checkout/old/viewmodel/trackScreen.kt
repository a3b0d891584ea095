package de.galronia.app.checkout.old.viewmodel

import de.galronia.app.domain.tracking.screen.Screen
import logging.Logger
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun CheckOutConfirmationViewModel.trackScreen() {
    try {
        trackScreenUseCase.execute(Screen.CheckoutCheckOrder)
    } catch (throwable: Throwable) {
        // Rethrows only when the coroutine itself was cancelled
        if (throwable is CancellationException) coroutineContext.ensureActive()
        Logger.errorLogger.e(throwable, "Couldn't track screen ${Screen.CheckoutCheckOrder}")
        // Returning skips the signal below, so trackOrderConfirmationEvent finds an empty channel
        // and tracks nothing.
        return
    }
    // Signalled only after the screen was tracked successfully
    orderConfirmationTrackingChannel.send(Unit)
}
