package de.galronia.app.domain.tracking.login.usecase

import tracking.TrackingRepository

/**
 * UseCase for tracking a forgot-password event.
 */
class TrackForgotPasswordUseCase(private val trackingRepository: TrackingRepository) {

    /**
     * Must run in a coroutine; passes no arguments to trackForgotPassword.
     */
    suspend fun execute() {
        trackingRepository.trackForgotPassword()
    }
}
