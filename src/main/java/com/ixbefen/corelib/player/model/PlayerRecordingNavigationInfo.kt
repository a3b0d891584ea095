/*
 * Pairs a recording identifier string with a millisecond position inside it.
 */
package com.ixbefen.corelib.player.model

data class PlayerRecordingNavigationInfo(
    val recording: String,
    val positionInMilliseconds: Long
)
