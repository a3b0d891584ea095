package de.galronia.app.domain.tracking.login.usecase

import tracking.listener.TrackingCallbacks

/**
 * UseCase for tracking a forgot-password event.
 */
class TrackForgotPasswordUseCase(private val trackingRepository: TrackingCallbacks) {

    /**
     * Must run in a coroutine; passes no arguments to trackForgotPassword.
     */
    suspend fun execute() {
        trackingRepository.trackForgotPassword()
    }
}
