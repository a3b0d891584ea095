/*
 * Response holding a follow status string, read from the JSON key following_status by Gson or
 * kotlinx.serialization.
 */
package de.galronia.app.data.zenvivel.common.follow.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FollowStateResponse(
    @SerializedName("following_status") @SerialName("following_status") val followStatus: String,
)
