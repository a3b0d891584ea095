package navigation

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import timber.log.Timber

/**
 * Navigates with [directions]; when the current destination has no such action (a second tap
 * after the screen already changed) the call is logged and ignored.
 */
fun NavController.safeNavigate(directions: NavDirections) {
    try {
        navigate(directions)
    } catch (e: IllegalArgumentException) {
        Timber.w(e, "Couldn't navigate with $directions from $currentDestination")
    }
}

/** Navigates to the action or destination [id]; an unknown id is logged and ignored. */
fun NavController.safeNavigateTo(@IdRes id: Int) {
    try {
        navigate(id)
    } catch (e: IllegalArgumentException) {
        Timber.w(e, "Couldn't navigate to $id from $currentDestination")
    }
}

/** Navigates with [directions] from [navController] (the search result screen's call). */
fun navigateWithDirections(navController: NavController, directions: NavDirections) = navController.safeNavigate(directions)
