package de.galronia.app.navigation

import de.galronia.app.domain.navigation.model.NavigationTrackingInformation
import de.galronia.app.domain.navigation.usecase.TrackNavigationClickUseCase
import kotlinx.coroutines.CancellationException
import logging.Logger

/**
 * Tracks the navigation clicks of the screens; a failed tracking call is only logged.
 */
class NavigationTrackingManager(
    private val trackNavigationClickUseCase: TrackNavigationClickUseCase,
) {
    suspend fun trackNavigationClick(navigationTrackingInformation: NavigationTrackingInformation) {
        runCatching { trackNavigationClickUseCase.execute(navigationTrackingInformation) }
            .onFailure {
                if (it is CancellationException) throw it
                Logger.warn(it, "Couldn't track navigation click $navigationTrackingInformation")
            }
    }

    /** A brand name's click (the product page's brand, which opens its search). */
    suspend fun trackBrandNameClick(brandName: String) = trackNavigationClick(NavigationTrackingInformation.Brand(brandName))
}
