/*
 * Passes any throwable unchanged to the tracking repository's trackError, with no filtering here.
 */
package de.galronia.app.domain.checkout.usecase

import tracking.TrackingRepository

class TrackFailedVoucherCodeUseCase constructor(private val trackingRepository: TrackingRepository) {
    suspend fun execute(throwable: Throwable) {
        trackingRepository.trackError(throwable)
    }
}
