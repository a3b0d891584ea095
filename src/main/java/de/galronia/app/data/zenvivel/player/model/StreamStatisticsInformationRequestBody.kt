package de.galronia.app.data.zenvivel.player.model

import com.google.gson.annotations.SerializedName as b_2

@Suppress("UnusedPrivateMember")
data class StreamStatisticsInformationRequestBody(
    @b_2("event")
    val event: String,
    @b_2("user")
    val userId: String,
    @b_2("show")
    val showId: String,
    @b_2("live")
    val isLive: Boolean,
    @b_2("type")
    val type: StreamStatisticsType,
    @b_2("relative")
    val relativeWatchedTimeInSeconds: Long? = null,
    @b_2("time")
    val eventDate: String? = null
) {

    /**
     * Fixed on every body and declared outside the constructor, so data-class equals, copy and
     * componentN ignore it.
     */
    @b_2("platform")
    val platform = "ANDROID"

    private companion object
}
