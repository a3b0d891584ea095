/*
 * Response carrying followed streamer IDs from the key streamers_ids; with no default,
 * kotlinx.serialization rejects JSON lacking it.
 */
package de.galronia.app.data.zenvivel.common.follow.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FollowedStreamersResponse(
    @SerializedName("streamers_ids") @SerialName("streamers_ids") val followedStreamerIds: List<String>,
)
