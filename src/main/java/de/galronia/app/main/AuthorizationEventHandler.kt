/*
 * Reacts to authorization resolution events: None does nothing, while StreamingShow opens the
 * streaming show without arguments and then clears the event in the view model.
 */
package de.galronia.app.main

import de.galronia.app.main.model.AuthorizationResolutionEvent

class AuthorizationEventHandler(
        private val activity: MainActivity
) : (AuthorizationResolutionEvent) -> Unit {
    override fun invoke(event: AuthorizationResolutionEvent) {
        when (event) {
            is AuthorizationResolutionEvent.None -> {
            }
            is AuthorizationResolutionEvent.StreamingShow -> {
                activity.openStreamingShow(null, null)
                activity.viewModel.clearAuthorizationResolutionEvent()
            }
        }
    }
}
