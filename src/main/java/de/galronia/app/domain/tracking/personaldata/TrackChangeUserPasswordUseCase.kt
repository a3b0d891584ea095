/*
 * Forwards a user password change event to the tracking repository; the suspend call takes no
 * arguments and returns nothing.
 */
package de.galronia.app.domain.tracking.personaldata

import tracking.TrackingRepository

class TrackChangeUserPasswordUseCase(
    private val trackingRepository: TrackingRepository,
) {
    suspend fun execute() {
        trackingRepository.trackChangeUserPassword()
    }
}
