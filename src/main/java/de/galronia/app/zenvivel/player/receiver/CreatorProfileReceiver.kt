/*
 * Opens a creator profile when the navigate-to-creator-profile event arrives.
 */
package de.galronia.app.zenvivel.player.receiver

import android.content.Context
import android.content.Intent
import de.galronia.app.main.MainActivity

class CreatorProfileReceiver(private val navigator: StreamingPlayerNavigator) : StreamingPlayerNavigationEventsBroadcastReceiver(
    action = Action.NAVIGATE_TO_CREATOR_PROFILE
) {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing creator_id ends the call silently, and the cast below requires the navigator
        // to be a MainActivity.
        val creatorId = intent.getStringExtra("creator_id") ?: return
        (navigator as MainActivity).navigateToCreatorProfile(creatorId)
    }
}
