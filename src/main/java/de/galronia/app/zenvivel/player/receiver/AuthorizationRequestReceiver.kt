/*
 * Receives the authorization-request navigation event and forwards the intent, together with the
 * activity given at construction, to the navigator's handleAuthorizationRequest extension, which
 * reads the extras and requests authorization.
 */
package de.galronia.app.zenvivel.player.receiver

import android.app.Activity
import android.content.Context
import android.content.Intent
import de.galronia.app.zenvivel.player.receiver.StreamingPlayerNavigator.Companion.handleAuthorizationRequest

class AuthorizationRequestReceiver(
    private val navigator: StreamingPlayerNavigator,
    private val activity: Activity
) : StreamingPlayerNavigationEventsBroadcastReceiver(
    action = Action.REQUEST_AUTHORIZATION
) {

    override fun onReceive(context: Context, intent: Intent) {
        navigator.handleAuthorizationRequest(activity, intent)
    }
}
