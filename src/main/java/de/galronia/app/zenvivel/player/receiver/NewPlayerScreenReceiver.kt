/*
 * Receives the navigate-to-new-player-screen event and passes the intent, with the activity held
 * since construction, to handleNewPlayerScreen, which stores the new show parameter in the main
 * view model.
 */
package de.galronia.app.zenvivel.player.receiver

import android.app.Activity
import android.content.Context
import android.content.Intent
import de.galronia.app.zenvivel.player.receiver.StreamingPlayerNavigator.Companion.handleNewPlayerScreen

class NewPlayerScreenReceiver(
    private val navigator: StreamingPlayerNavigator,
    private val activity: Activity
) : StreamingPlayerNavigationEventsBroadcastReceiver(
    action = Action.NAVIGATE_TO_NEW_PLAYER_SCREEN
) {

    override fun onReceive(context: Context, intent: Intent) {
        navigator.handleNewPlayerScreen(activity, intent)
    }
}
