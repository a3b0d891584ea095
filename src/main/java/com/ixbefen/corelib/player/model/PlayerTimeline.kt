/*
 * An ordered list of timeline recordings; the mutable ArrayList lets holders change it in place.
 */
package com.ixbefen.corelib.player.model

data class PlayerTimeline(
    val recordings: ArrayList<PlayerTimelineRecording>
)
