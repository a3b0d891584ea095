package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import timber.log.Timber

/**
 * Navigates only when the current destination has an action with this id or its graph has a
 * destination with it; otherwise does nothing.
 */
fun NavController.navigateToId(
    resId: Int
) {
    val node = currentDestination
        ?.run { getAction(resId) ?: parent?.findNode(resId) }
    if (node != null) {
        // Every Throwable from navigate is logged and never reaches the caller.
        try {
            navigate(
                resId,
                null,
                null
            )
        } catch (ex: Throwable) {
            val message = "Navigation failure for $resId"
            Timber.e(ex, message)
        }
    }
}

fun NavController.navigateWithDirections(
    navDirections: NavDirections
) {
    val node = currentDestination?.getAction(navDirections.actionId)
    if (node != null) {
        try {
            navigate(
                navDirections.actionId,
                navDirections.arguments,
                null
            )
        } catch (ex: Throwable) {
            val message = "Navigation failure for ${navDirections.actionId}"
            Timber.e(ex, message)
        }
    }
}
