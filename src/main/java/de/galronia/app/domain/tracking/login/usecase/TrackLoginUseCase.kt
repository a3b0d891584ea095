package de.galronia.app.domain.tracking.login.usecase

import tracking.TrackingRepository

/**
 * UseCase for tracking a login event.
 */
class TrackLoginUseCase(private val trackingRepository: TrackingRepository) {

    /**
     * Passes no arguments, so no login details reach trackLogin here.
     */
    suspend fun execute() {
        trackingRepository.trackLogin()
    }
}
