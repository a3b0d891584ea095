/*
 * Gson body carrying a nullable show id and user id as show_id and user_id.
 */
package de.galronia.app.data.zenvivel.feed.model

import com.google.gson.annotations.SerializedName

internal class ShowAndCustomerIdRequestBody(
    @SerializedName("show_id")
    private val showId: String?,
    @SerializedName("user_id")
    private val customerId: String?
)
