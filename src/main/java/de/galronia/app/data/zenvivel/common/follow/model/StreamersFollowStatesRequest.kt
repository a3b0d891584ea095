package de.galronia.app.data.zenvivel.common.follow.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Being a Set, streamerIds holds each streamer id at most once.
 */
data class StreamersFollowStatesRequest(
    @b_2("user_id") val customerId: String,
    @b_2("streamers") val streamerIds: Set<String>,
)
