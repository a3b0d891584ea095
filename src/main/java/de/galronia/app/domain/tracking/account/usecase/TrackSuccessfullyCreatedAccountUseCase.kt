package de.galronia.app.domain.tracking.account.usecase

import tracking.listener.TrackingCallbacks

class TrackSuccessfullyCreatedAccountUseCase(
    private val trackingRepository: TrackingCallbacks,
) {
    suspend fun execute() {
        // Both events are sent in this order; if the first throws, the second is skipped.
        trackingRepository.trackSuccessfullyCreatedAccount()
        trackingRepository.trackAccountRegistrationCompleted()
    }
}
