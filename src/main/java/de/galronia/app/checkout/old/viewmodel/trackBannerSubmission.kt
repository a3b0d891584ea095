/*
 * Reports through its use case whether the banner consent was submitted; failures are logged
 * instead of thrown, except cancellation of the calling coroutine.
 */
package de.galronia.app.checkout.old.viewmodel

import logging.Logger
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun CheckOutConfirmationViewModel.trackBannerSubmission(isSubmitted: Boolean) {
    try {
        bannerConsentSubmissionTrackingUseCase.execute(isSubmitted)
    } catch (throwable: Throwable) {
        // Rethrows only when the coroutine itself was cancelled
        if (throwable is CancellationException) coroutineContext.ensureActive()
        // A CancellationException raised while this coroutine is still active also ends up logged
        // here.
        Logger.errorLogger.e(throwable, "Couldn't track banner consent submission")
    }
}
