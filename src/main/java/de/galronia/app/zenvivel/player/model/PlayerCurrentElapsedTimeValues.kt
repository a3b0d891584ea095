/*
 * Pairs elapsed playback time with total show duration, both in seconds.
 */
package de.galronia.app.zenvivel.player.model

data class PlayerCurrentElapsedTimeValues(
    val elapsedTimeInSeconds: Float,
    val showDurationInSeconds: Float
)
