/*
 * Request body for a follow call, using the same snake_case JSON keys under Gson and
 * kotlinx.serialization. It nests a Context that records where the follow came from.
 */
package de.galronia.app.data.zenvivel.common.follow.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Gson always writes sourceType, even at its "SHOP_APP" default; kotlinx.serialization leaves out
 * default values unless its Json is set to encode them.
 */
@Serializable
data class FollowRequestBody(
    @SerializedName("creator_id") @SerialName("creator_id") val creatorId: String,
    @SerializedName("customer_number") @SerialName("customer_number") val customerNumber: String,
    @SerializedName("follow_context") @SerialName("follow_context") val context: Context,
    @SerializedName("source") @SerialName("source") val sourceType: String = "SHOP_APP",
) {
    /**
     * originId is the only nullable context field; the rest are required.
     */
    @Serializable
    data class Context(
        @SerializedName("origin") @SerialName("origin") val origin: String,
        @SerializedName("origin_id") @SerialName("origin_id") val originId: String?,
        @SerializedName("streamer_name") @SerialName("streamer_name") val streamerName: String,
        @SerializedName("username") @SerialName("username") val customerUsername: String,
    )
}
