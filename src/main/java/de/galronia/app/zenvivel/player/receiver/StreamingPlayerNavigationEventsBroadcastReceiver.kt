package de.galronia.app.zenvivel.player.receiver

import android.content.BroadcastReceiver

/**
 * Base of the receivers with which the main screen handles a show player's navigation events;
 * each receiver listens to one action.
 */
abstract class StreamingPlayerNavigationEventsBroadcastReceiver(val action: Action) : BroadcastReceiver() {

    // The actions the players send (BaseShowPlayerActivity: three by name, two through this enum).
    enum class Action(val action: String) {
        REQUEST_AUTHORIZATION("de.galronia.REQUEST_AUTHORIZATION"),
        STREAMING_SHOW_PLAYER_CLOSED("de.galronia.STREAMING_SHOW_PLAYER_CLOSED"),
        NAVIGATE_TO_NEW_PLAYER_SCREEN("de.galronia.app.zenvivel.player.NAVIGATE_TO_NEW_PLAYER_SCREEN"),
        NAVIGATE_TO_PRODUCT_DETAIL("de.galronia.app.zenvivel.player.NAVIGATE_TO_PRODUCT_DETAIL"),
        NAVIGATE_TO_CREATOR_PROFILE("de.galronia.NAVIGATE_TO_CREATOR_PROFILE"),
    }
}
