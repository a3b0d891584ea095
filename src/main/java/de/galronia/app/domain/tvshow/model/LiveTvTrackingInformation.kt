/*
 * Separates live TV tracking context into a variant holding a channel name and three fixed click
 * sources.
 */
package de.galronia.app.domain.tvshow.model

sealed class LiveTvTrackingInformation {
    data class WithTvChannelName protected constructor(
            val channelName: String
    ) : LiveTvTrackingInformation()

    /**
     * These click kinds are singletons, so they carry no data and compare by identity.
     */
    sealed class WithClick : LiveTvTrackingInformation() {
        object WatchLive : WithClick()
        object ProductOnAir : WithClick()
        object TVSchedule : WithClick()
    }
}
