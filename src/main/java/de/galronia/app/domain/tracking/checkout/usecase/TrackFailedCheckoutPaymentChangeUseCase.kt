package de.galronia.app.domain.tracking.checkout.usecase

import tracking.listener.TrackingCallbacks

class TrackFailedCheckoutPaymentChangeUseCase(private val trackingRepository: TrackingCallbacks) {

    suspend fun execute(e: Throwable) {
        // Hands the throwable itself to handleError; this method neither wraps nor rethrows it.
        trackingRepository.handleError(e)
    }
}
