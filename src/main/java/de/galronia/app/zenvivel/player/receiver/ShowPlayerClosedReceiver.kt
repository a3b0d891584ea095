/*
 * Receives the event for a closed streaming show player and passes the intent, with the activity
 * held since construction, to handleShowPlayerClosed, which needs both the closed show and its
 * played seconds.
 */
package de.galronia.app.zenvivel.player.receiver

import android.app.Activity
import android.content.Context
import android.content.Intent
import de.galronia.app.zenvivel.player.receiver.StreamingPlayerNavigator.Companion.handleShowPlayerClosed

class ShowPlayerClosedReceiver(
    private val navigator: StreamingPlayerNavigator,
    private val activity: Activity
) :
    StreamingPlayerNavigationEventsBroadcastReceiver(
        action = Action.STREAMING_SHOW_PLAYER_CLOSED
    ) {

    override fun onReceive(context: Context, intent: Intent) {
        navigator.handleShowPlayerClosed(activity, intent)
    }
}
