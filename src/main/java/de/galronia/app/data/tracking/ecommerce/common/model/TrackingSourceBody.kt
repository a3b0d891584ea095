package de.galronia.app.data.tracking.ecommerce.common.model

import com.google.gson.annotations.SerializedName

/**
 * Where a basket or order item was added from, as sent to and returned by the shop backend
 * (`source` of a basket item), used by TrackingSourceMapper and OrderItemResponse:
 * each source fills only the fields that apply to it.
 */
data class TrackingSourceBody(
    @SerializedName("type") val trackingSourceType: String,
    @SerializedName("tool") val trackingTool: String? = null,
    @SerializedName("screen_name") val trackingSourceScreenName: String? = null,
    @SerializedName("user_id") val trackingSourceUserId: String? = null,
    @SerializedName("show_id") val trackingSourceShowId: String? = null,
    @SerializedName("show_status") val trackingSourceShowStatus: String? = null,
) {
    /** A streaming show's state when the item was added from it. */
    enum class StreamingStatus(val value: String) { LIVE("LIVE"), UPCOMING("UPCOMING"), RECORDED("RECORDED") }
}
