/*
 * Bundles the show, channel, start time and live flag for TV player tracking; itemsCount defaults
 * to null and isImpression to false.
 */
package de.galronia.app.domain.tracking.livetv.model

import de.galronia.app.domain.tvshow.model.TvChannel
import kotlinx.datetime.Instant

data class TvPlayerTrackingInfo(
    val show: TvShowTrackingInfo,
    val tvChannel: TvChannel,
    val itemsCount: Int? = null,
    val isImpression: Boolean = false,
    val startTime: Instant?,
    val isLive: Boolean
)
