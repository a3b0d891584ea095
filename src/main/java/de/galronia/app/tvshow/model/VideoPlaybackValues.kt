/*
 * Holds total duration and current playback position, both in milliseconds.
 */
package de.galronia.app.tvshow.model

data class VideoPlaybackValues(
    val totalDurationMillis: Long,
    val currentPositionMillis: Long,
) {
    companion object
}
