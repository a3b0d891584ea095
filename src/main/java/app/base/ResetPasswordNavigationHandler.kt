/*
 * Routes password destinations from a flow to navigation. A reset-password destination and an
 * account-activation new-password destination each pass their token into their own directions,
 * then the activity's controller navigates. Null and other destinations return before any
 * navigation, and a null controller skips it.
 */
package app.base

import app.navigation.navigateWithDirections
import de.galronia.app.deeplink.model.NavigationDestination
import de.galronia.app.main.MainActivity
import app.di6.ResetPasswordDirections
import app.di6.SetNewPasswordDirections
import kotlinx.coroutines.flow.FlowCollector

class ResetPasswordNavigationHandler(
    private val activity: MainActivity,
) : FlowCollector<NavigationDestination?> {

    override suspend fun emit(value: NavigationDestination?) {
        val destination = value ?: return

        // The else branch returns from emit itself, so direction is always one of the two password
        // directions.
        val direction = when (destination) {
            is NavigationDestination.WithNavArgs.ResetPassword -> {
                ResetPasswordDirections(destination.navArgs.token)
            }

            is NavigationDestination.WithNavArgs.NewPasswordForAccountActivation -> {
                SetNewPasswordDirections(destination.navArgs.token)
            }

            else -> return
        }

        activity.navController?.navigateWithDirections(direction)
        // MainViewModel's pending destination channel hands each destination out once, so nothing
        // is left to clear.
    }
}
