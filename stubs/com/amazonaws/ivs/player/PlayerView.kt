// Stand-in for the IVS Player SDK's com.amazonaws.ivs.player.PlayerView: an empty view holding its
// player (MediaPlayer, which draws nothing), with the settings PlaybackManagerImpl makes.
package com.amazonaws.ivs.player

import android.content.Context
import android.widget.FrameLayout

class PlayerView(context: Context) : FrameLayout(context) {
    val player: Player = MediaPlayer()

    /** How the video would fill the view. */
    var resizeMode: ResizeMode = ResizeMode.FIT

    /** Whether the view would show playback controls. */
    var controlsEnabled: Boolean = true
}
