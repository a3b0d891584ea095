package app.base

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.galronia.app.main.MainActivity

/**
 * Hides the bottom navigation on the destinations the activity lists as hidden.
 *
 * @param bottomNavView The bottom navigation view to toggle.
 * @param activity The owning `MainActivity`.
 */
class BottomNavVisibilityListener(
    private val bottomNavView: BottomNavigationView,
    private val activity: MainActivity,
) : NavController.OnDestinationChangedListener {

    /**
     * Updates the bottom navigation visibility when the destination changes.
     *
     * Shows the navigation unless the new destination is one of the activity's
     * hidden destinations, in which case it is set to gone.
     *
     * @param controller The navigation controller that triggered the change.
     * @param destination The destination being navigated to.
     * @param arguments Optional navigation arguments.
     */
    override fun onDestinationChanged(
        controller: NavController, destination: NavDestination, arguments: Bundle?,
    ) {
        // Membership is checked by destination id only, so every destination sharing a listed id
        // hides the bar.
        val shouldHideBottomNav = destination.id in activity.bottomNavHiddenDestinationIds
        // Visibility is set on every change, so leaving a hidden destination shows the bar again.
        bottomNavView.isVisible = !shouldHideBottomNav
    }
}
