/*
 * Forwards a main navigation item click to the navigation tracking manager for tracking.
 */
package de.galronia.app.main

import de.galronia.app.domain.navigation.model.NavigationTrackingInformation

internal suspend fun MainViewModel.trackNavigationItemClick(
    navigationInfo: NavigationTrackingInformation.Main
) {
    navigationTrackingManager.trackNavigationClick(navigationInfo)
}
