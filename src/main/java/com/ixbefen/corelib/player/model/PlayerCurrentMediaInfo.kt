/*
 * Playback position snapshot for one URL, carried by the SeekCompleted player event.
 */
package com.ixbefen.corelib.player.model

data class PlayerCurrentMediaInfo(
    val url: String,
    val recordingPositionInMillis: Long,
    val percentageWatched: Int,
    val relativePositionInSeconds: Long,
    val showDurationInSeconds: Long
)
