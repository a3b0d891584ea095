/*
 * Records two registration-finished events in order; if the first call throws, the second is
 * skipped.
 */
package de.galronia.app.domain.tracking.account.usecase

import tracking.TrackingRepository

class TrackSuccessfullyCreatedAccountUseCase(
    private val trackingRepository: TrackingRepository,
) {
    suspend fun execute() {
        trackingRepository.trackSuccessfullyCreatedAccount()
        trackingRepository.trackAccountRegistrationCompleted()
    }
}
