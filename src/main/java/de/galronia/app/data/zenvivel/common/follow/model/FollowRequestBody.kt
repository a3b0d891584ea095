package de.galronia.app.data.zenvivel.common.follow.model

import com.google.gson.annotations.SerializedName as b_2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property names differ from the annotated keys. sourceType is "SHOP_APP" unless a caller
 * passes another value.
 */
@Serializable
data class FollowRequestBody(
    @b_2("creator_id") @SerialName("creator_id") val creatorId: String,
    @b_2("customer_number") @SerialName("customer_number") val customerNumber: String,
    @b_2("follow_context") @SerialName("follow_context") val context: Context,
    @b_2("source") @SerialName("source") val sourceType: String = "SHOP_APP",
) {
    /**
     * originId is the only nullable context field.
     */
    @Serializable
    data class Context(
        @b_2("origin") @SerialName("origin") val origin: String,
        @b_2("origin_id") @SerialName("origin_id") val originId: String?,
        @b_2("streamer_name") @SerialName("streamer_name") val streamerName: String,
        @b_2("username") @SerialName("username") val customerUsername: String,
    )
}
