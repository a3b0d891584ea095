/*
 * Start and end bounds in seconds; nothing checks that end follows start.
 */
package com.ixbefen.corelib.player.model

data class PlayerTimelineSection(
    val startInSeconds: Long,
    val endInSeconds: Long
)
