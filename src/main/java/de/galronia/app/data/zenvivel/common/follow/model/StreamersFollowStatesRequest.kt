/*
 * Gson-only request asking one user's follow states for a set of streamer IDs.
 */
package de.galronia.app.data.zenvivel.common.follow.model

import com.google.gson.annotations.SerializedName

data class StreamersFollowStatesRequest(
    @SerializedName("user_id") val customerId: String,
    @SerializedName("streamers") val streamerIds: Set<String>,
)
