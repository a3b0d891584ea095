/*
 * A playback URL with a duration, and start and end times kept as unparsed strings.
 */
package com.ixbefen.corelib.player.model

data class PlayerRecording(
    val playbackUrl: String,
    val duration: Long,
    val startedAt: String,
    val endedAt: String
)
