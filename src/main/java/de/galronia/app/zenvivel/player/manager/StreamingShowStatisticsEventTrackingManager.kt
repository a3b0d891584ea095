/*
 * Builds statistics records for a show (view, share and heartbeat) and passes each one to its own
 * tracking use case. Each record marks the show as live when it is the Show.Live subtype. Every
 * tracking call catches and logs any Throwable, so failures never reach the caller. The view event
 * is sent at most once for each manager instance.
 */
package de.galronia.app.zenvivel.player.manager

import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.player.model.StreamStatisticsInformation
import de.galronia.app.domain.zenvivel.tracking.TrackStreamHeartBeatForStatisticsUseCase
import de.galronia.app.domain.zenvivel.tracking.TrackStreamShareEventForStatisticsUseCase
import de.galronia.app.domain.zenvivel.tracking.TrackStreamViewEventForStatisticsUseCase
import logging.Logger2
import java.util.Date

class StreamingShowStatisticsEventTrackingManager(
    private val trackStreamViewEventForStatisticsUseCase: TrackStreamViewEventForStatisticsUseCase,
    private val trackStreamShareEventForStatisticsUseCase: TrackStreamShareEventForStatisticsUseCase,
    private val trackStreamHeartBeatForStatisticsUseCase: TrackStreamHeartBeatForStatisticsUseCase,
) {
    // Set once the view event has been tracked successfully, so it is only sent once.
    private var viewTracked: Boolean = false

    suspend fun trackHeartBeat(
        show: Show,
        relativeWatchedTimeInMillis: Long
    ) {
        try {
            // Stamps the heartbeat with the wall-clock time of this call, next to the watched time
            // the caller supplies.
            val heartBeatInformation = StreamStatisticsInformation.HeartBeat(
                showId = show.id,
                isLive = show is Show.Live,
                relativeWatchedTimeInMillis = relativeWatchedTimeInMillis,
                date = Date(),
            )
            trackStreamHeartBeatForStatisticsUseCase.execute(heartBeatInformation)
        } catch (exception: Throwable) {
            Logger2.e(exception, "Error while tracking heart beat")
        }
    }

    suspend fun trackStreamShareEventForStatistics(show: Show) {
        try {
            // Share records carry only the show id and the live flag, with no timestamp or watched
            // time.
            val shareInformation = StreamStatisticsInformation.Share(
                showId = show.id,
                isLive = show is Show.Live,
            )
            trackStreamShareEventForStatisticsUseCase.execute(shareInformation)
        } catch (exception: Throwable) {
            Logger2.e(exception, "Error while tracking stream share event for statistics")
        }
    }

    suspend fun trackStreamViewEventForStatistics(show: Show) {
        // Once a view has been sent successfully, later calls return here without building a
        // record or calling the use case.
        if (viewTracked) return
        try {
            val viewInformation = StreamStatisticsInformation.View(
                showId = show.id,
                isLive = show is Show.Live,
            )
            trackStreamViewEventForStatisticsUseCase.execute(viewInformation)
            // Reached only when execute returns normally. If it throws, the flag stays false, so
            // the next call tries to send the view again.
            viewTracked = true
        } catch (exception: Throwable) {
            Logger2.e(exception, "Error while tracking stream view event for statistics")
        }
    }
}
