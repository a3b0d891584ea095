/*
 * Turns account destinations emitted by a flow into navigation on the activity's controller. Login
 * navigates with a LoginAction built from its origin and customer identifier arguments, and
 * Account navigates to the account destination id. Null, any other destination and a missing
 * controller do nothing.
 */
package app.base

import app.navigation.navigateToId
import app.navigation.navigateWithDirections
import de.galronia.app.R
import de.galronia.app.account.model.AccountNavigationDestination
import de.galronia.app.main.MainActivity
import app.di6.LoginAction
import kotlinx.coroutines.flow.FlowCollector

class LoginNavigationHandler(
    private val activity: MainActivity,
) : FlowCollector<AccountNavigationDestination?> {

    override suspend fun emit(value: AccountNavigationDestination?) {
        val destination = value ?: return

        when (destination) {
            is AccountNavigationDestination.Login -> {
                val customerIdentifierNavArgs = destination.customerIdentifierNavArgs
                val loginOrigin = destination.loginOrigin
                // navController is nullable, so an emission that arrives while no controller is
                // set is dropped.
                activity.navController?.run {
                    navigateWithDirections(LoginAction(loginOrigin, customerIdentifierNavArgs))
                }
            }

            is AccountNavigationDestination.Account -> {
                activity.navController?.run { navigateToId(R.id.account) }
            }

            else -> return
        }
    }
}
