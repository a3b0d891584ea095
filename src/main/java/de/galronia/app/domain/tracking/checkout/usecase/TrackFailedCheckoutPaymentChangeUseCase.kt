/*
 * Passes a throwable to the tracking repository's handleError; anything that call throws reaches
 * execute's caller.
 */
package de.galronia.app.domain.tracking.checkout.usecase

import tracking.TrackingRepository

class TrackFailedCheckoutPaymentChangeUseCase(private val trackingRepository: TrackingRepository) {

    suspend fun execute(e: Throwable) {
        trackingRepository.handleError(e)
    }
}
