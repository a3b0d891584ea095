/*
 * Passes a navigation click's tracking information straight to the tracking repository, with no
 * processing or error handling of its own.
 */
package de.galronia.app.domain.navigation.usecase

import de.galronia.app.domain.navigation.model.NavigationTrackingInformation
import tracking.TrackingRepository

class TrackNavigationClickUseCase(
    private val trackingRepository: TrackingRepository,
) {
    suspend fun execute(information: NavigationTrackingInformation) {
        trackingRepository.onNavigationTracked(information)
    }
}
