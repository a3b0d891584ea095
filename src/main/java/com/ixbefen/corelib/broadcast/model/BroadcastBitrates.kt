/*
 * Holds video bitrate bounds plus an optional audio bitrate for a broadcast.
 */
package com.ixbefen.corelib.broadcast.model

data class BroadcastBitrates(
    val videoMinBitrate: Int,
    val videoInitialBitrate: Int,
    val videoMaxBitrate: Int,
    val audioBitrate: Int?,
)
