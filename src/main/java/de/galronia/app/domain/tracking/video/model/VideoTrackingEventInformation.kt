/*
 * Models what a video tracking event reports about playback: recorded videos, either a TV show
 * identified by id and title or a product identified by base SKU, and live shows.
 */
package de.galronia.app.domain.tracking.video.model

import kotlin.time.Duration

sealed class VideoTrackingEventInformation {
    sealed class Recorded : VideoTrackingEventInformation() {
        abstract val totalDuration: Duration

        data class TvShow(
            val showId: String,
            val showTitle: String,
            val elapsedDuration: Duration,
            override val totalDuration: Duration,
        ) : Recorded()

        data class Product(
            val baseSku: Long,
            val elapsedDuration: Duration,
            override val totalDuration: Duration,
        ) : Recorded()
    }

    /**
     * A live show has no total duration, so only the elapsed time is reported.
     */
    data class Live(
        val showId: String,
        val showTitle: String,
        val elapsedDuration: Duration,
    ) : VideoTrackingEventInformation()
}
