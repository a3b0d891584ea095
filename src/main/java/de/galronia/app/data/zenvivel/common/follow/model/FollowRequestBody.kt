package de.galronia.app.data.zenvivel.common.follow.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The property names differ from the annotated keys. sourceType is "SHOP_APP" unless a caller
 * passes another value.
 */
data class FollowRequestBody(
    @b_2("creator_id") val creatorId: String,
    @b_2("customer_number") val customerNumber: String,
    @b_2("follow_context") val context: Context,
    @b_2("source") val sourceType: String = "SHOP_APP",
) {
    /**
     * originId is the only nullable context field.
     */
    data class Context(
        @b_2("origin") val origin: String,
        @b_2("origin_id") val originId: String?,
        @b_2("streamer_name") val streamerName: String,
        @b_2("username") val customerUsername: String,
    )
}
