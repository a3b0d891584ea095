package app.login

import de.galronia.app.domain.user.model.LoginState
import tracking.listener.TrackingCallbacks

/**
 * Use value of [LoginState.isLightUser] to accordingly apply the relevant [TrackingCallbacks] call.
 *
 * @receiver the listener to apply the login state to
 * @param loginState the login state to use
 */
fun TrackingCallbacks.applyLoginState(loginState: LoginState?) {
    // A null login state and a null isLightUser both count as logged out.
    val isLightUser = loginState?.isLightUser
    if (isLightUser != null) {
        // Return here so the logged-out callback never also runs.
        onLoggedIn(isLightUser)
        return
    }
    onLoggedOut()
}
