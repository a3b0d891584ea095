package de.galronia.app.data.zenvivel.common.follow.model

import com.google.gson.annotations.SerializedName as b_2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The list is non-nullable and has no default for a missing key.
 */
@Serializable
data class FollowedStreamersResponse(
    @b_2("streamers_ids") @SerialName("streamers_ids") val followedStreamerIds: List<String>,
)
