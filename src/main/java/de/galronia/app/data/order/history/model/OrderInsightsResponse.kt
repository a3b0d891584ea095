/*
 * Gson model pairing the total order count with the returned-order count.
 */
package de.galronia.app.data.order.history.model

import com.google.gson.annotations.SerializedName

data class OrderInsightsResponse(
        @SerializedName("total_orders")
        val totalOrders: Int,
        @SerializedName("total_returned_orders")
        val totalReturnedOrders: Int
)
