/*
 * Sealed set of playback statistics events for a show, each carrying its id and live flag; only
 * heartbeats add watched time in milliseconds and a timestamp.
 */
package de.galronia.app.domain.zenvivel.player.model

import java.util.Date

sealed class StreamStatisticsInformation {
    data class HeartBeat(
        val showId: String,
        val isLive: Boolean,
        val relativeWatchedTimeInMillis: Long,
        val date: Date
    ) : StreamStatisticsInformation()

    data class View(
        val showId: String,
        val isLive: Boolean
    ) : StreamStatisticsInformation()

    data class Share(
        val showId: String,
        val isLive: Boolean
    ) : StreamStatisticsInformation()
}
