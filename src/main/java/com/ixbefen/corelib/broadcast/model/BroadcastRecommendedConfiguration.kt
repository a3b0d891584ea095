/*
 * Holds the recommended encoder settings a finished broadcast test reports: bitrates, frame rate,
 * keyframe interval and feature flags.
 */
package com.ixbefen.corelib.broadcast.model

data class BroadcastRecommendedConfiguration(
    val initialBitrate: Int,
    val maxBitrate: Int,
    val minBitrate: Int,
    val targetFramerate: Int,
    val keyframeInterval: Float,
    val isUseBFrames: Boolean,
    val isUseAutoBitrate: Boolean,
    val isTransparencyEnabled: Boolean,
)
