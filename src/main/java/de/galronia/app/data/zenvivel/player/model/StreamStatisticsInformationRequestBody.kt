/*
 * Statistics event body serialized by Gson, with user, show, live flag and type. Relative watched
 * seconds and event time are optional.
 */
package de.galronia.app.data.zenvivel.player.model

import com.google.gson.annotations.SerializedName

@Suppress("UnusedPrivateMember")
data class StreamStatisticsInformationRequestBody(
    @SerializedName("event")
    val event: String,
    @SerializedName("user")
    val userId: String,
    @SerializedName("show")
    val showId: String,
    @SerializedName("live")
    val isLive: Boolean,
    @SerializedName("type")
    val type: StreamStatisticsType,
    @SerializedName("relative")
    val relativeWatchedTimeInSeconds: Long? = null,
    @SerializedName("time")
    val eventDate: String? = null
) {

    /**
     * Declared in the body rather than the constructor, so every instance sends ANDROID and
     * callers cannot change it.
     */
    @SerializedName("platform")
    val platform = "ANDROID"

    private companion object
}
