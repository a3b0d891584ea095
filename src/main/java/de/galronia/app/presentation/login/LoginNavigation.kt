/*
 * Names the destinations the login flow can navigate to, each a single stateless object.
 */
package de.galronia.app.presentation.login

sealed class LoginNavigation {
    data object MyAccount : LoginNavigation()
    data object Registration : LoginNavigation()
    data object RegistrationDisabledDialogFragment : LoginNavigation()
    data object CheckAccountStatus : LoginNavigation()
    data object Checkout : LoginNavigation()
}
