/*
 * Records an account-creation tracking event; errors from the repository reach the caller
 * uncaught.
 */
package de.galronia.app.domain.tracking.account.usecase

import tracking.TrackingRepository

class TrackCreateAccountUseCase(
    private val trackingRepository: TrackingRepository,
) {
    suspend fun execute() {
        trackingRepository.trackAccountCreation()
    }
}
