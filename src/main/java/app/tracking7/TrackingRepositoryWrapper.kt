package app.tracking7

import tracking.TrackingRepository

/**
 * Sets the "user is logged in" event property (ApplicationViewModel calls it on each session
 * update).
 */
class TrackingRepositoryWrapper(
    val trackingRepository: TrackingRepository,
) {
    suspend operator fun invoke(isLoggedIn: Boolean) = trackingRepository.setIsUserLoggedIn(isLoggedIn)
}
