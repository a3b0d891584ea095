package de.galronia.app.domain.tracking.account.usecase

import tracking.listener.TrackingCallbacks

class TrackCreateAccountUseCase(
    private val trackingRepository: TrackingCallbacks,
) {
    suspend fun execute() {
        // Any failure from this call reaches the caller, unlike in TrackLogoutUseCase.
        trackingRepository.trackAccountCreation()
    }
}
