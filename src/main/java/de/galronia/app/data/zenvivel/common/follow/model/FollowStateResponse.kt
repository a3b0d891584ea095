package de.galronia.app.data.zenvivel.common.follow.model

import com.google.gson.annotations.SerializedName as b_2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * followStatus is kept as a raw String, so callers compare its values themselves.
 */
@Serializable
data class FollowStateResponse(
    @b_2("following_status") @SerialName("following_status") val followStatus: String,
)
